/*
 * Drives the creator verification form against the CMS server replacement. Each test logs a seed
 * user in, opens the form with a person type and the seed's business types, fills fields and picks
 * photos, then checks the toasts, the result and what the server stored. The tests rely on the
 * form reporting one problem per submit, in field order.
 */
package com.fenralia.app.appfactory.activity.auth;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.reslib.model.SpiderAuthTypeData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * Builds the form's Intent. isPerson selects the personal or organisation form, canEdit
     * whether it accepts input, person carries only the given type id, and business lists every
     * seed author type of kind business.
     */
    private AuthActivity open(boolean isPerson, String personType, boolean canEdit) {
        Intent intent = new Intent().putExtra("isPerson", isPerson).putExtra("canEdit", canEdit);
        SpiderAuthTypeData.Person person = new SpiderAuthTypeData.Person();
        person.authorTypeId = personType;
        intent.putExtra("person", person);
        ArrayList<SpiderAuthTypeData.Bus> business = new ArrayList<>();
        for (JSONObject type : cms.server.filter("authorTypes", "kind", "business")) business.add(type.toJavaObject(SpiderAuthTypeData.Bus.class));
        intent.putParcelableArrayListExtra("business", business);
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        // Returns only once the view model's subscribe items have arrived, so each test starts
        // from a loaded form.
        waitUntil(() -> activity.getAuthViewModel().getSubscribeItems().getValue() != null);
        return activity;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void choose(Activity a, int id, int item) {
        // Taps the field to open its chooser, then clicks the zero-based row item of the latest
        // AlertDialog.
        a.findViewById(id).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Taps submit and returns the toast it gave. */
    private static String submit(Activity a) {
        // Cleared first, so a submit that shows no toast returns null rather than an earlier
        // toast.
        ShadowToast.reset();
        a.findViewById(R.id.tv_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void fillPersonal(AuthActivity a) {
        type(a, R.id.ed_introduction, "城市生活");
        type(a, R.id.ed_description, "每周更新城市生活");
        type(a, R.id.ed_operator_name, "李读者");
        type(a, R.id.ed_identification_number, "11010519491231002X");
        type(a, R.id.ed_phone_number, "13800000001");
        type(a, R.id.ed_email, "reader@example.com");
    }

    @Test
    public void personalFormIsSentWithItsPhotos() throws Exception {
        // Personal form with tag row 1 (生活) and two picked photos. The server's new auth, at index
        // 1 after the seed's one, records user s1, tag t2, the front photo's name and its 300-byte
        // size, and the user's status becomes 2.
        CreatorTests.login("reader", "secret");
        AuthActivity activity = open(true, "p1", true);
        choose(activity, R.id.tv_tag, 1);
        assertEquals("生活", ((TextView) activity.findViewById(R.id.tv_tag)).getText().toString());
        fillPersonal(activity);
        activity.findViewById(R.id.img_card_zheng).performClick();
        CreatorTests.pick(activity, "front.png", 300);
        // The picked content ends up in a local file of the same 300 bytes.
        assertEquals(300, new File(activity.getSfzFacePath()).length());
        activity.findViewById(R.id.img_card_fang).performClick();
        CreatorTests.pick(activity, "back.png", 200);

        submit(activity);
        // Waits for the asynchronous submit to finish the activity before the toast and the result
        // are checked.
        waitUntil(activity::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject auth = cms.server.list("auths").get(1);
        assertEquals("s1", auth.getString("spider_userid"));
        assertEquals("t2", auth.getString("author_tagid"));
        assertEquals("front.png", auth.getString("idcard_positive"));
        assertEquals("300", auth.getString("idcard_positive.size"));
        assertEquals(2, cms.server.filter("users", "username", "reader").get(0).getIntValue("status"));
    }

    @Test
    public void eachMissingFieldIsRefusedInTurn() throws Exception {
        CreatorTests.login("reader", "secret");
        AuthActivity activity = open(false, "p1", true);
        assertEquals("媒体机构", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        List<String> toasts = new ArrayList<>();
        toasts.add(submit(activity));
        choose(activity, R.id.tv_tag, 0);
        int[] fields = {R.id.ed_introduction, R.id.ed_description, R.id.ed_operator_name, R.id.ed_identification_number,
                R.id.ed_phone_number, R.id.ed_email, R.id.ed_company_name, R.id.ed_company_address, R.id.ed_org_code};
        String[] values = {"机构简介", "机构描述", "张运营", "11010519491231002X", "13800000001", "org@example.com", "城市报", "一号路", "91110000"};
        // Invalid values typed ahead: this id differs from the valid one only in its last
        // character, the phone is too short and the email lacks '@'. Each of these fields is
        // refused even though it is filled, until the loop replaces its value.
        type(activity, R.id.ed_identification_number, "110105194912310021");
        type(activity, R.id.ed_phone_number, "12345");
        type(activity, R.id.ed_email, "no-at-sign");
        // Each round submits, records the toast for the first field still failing, then fills that
        // field, so the nine rounds give nine messages in field order.
        for (int i = 0; i < fields.length; i++) {
            toasts.add(submit(activity));
            type(activity, fields[i], values[i]);
        }
        toasts.add(submit(activity));
        activity.findViewById(R.id.image_letter).performClick();
        CreatorTests.pick(activity, "letter.png", 100);
        toasts.add(submit(activity));
        activity.findViewById(R.id.img_card_zheng).performClick();
        CreatorTests.pick(activity, "front.png", 100);
        toasts.add(submit(activity));
        // Thirteen toasts: one before the tag was chosen, nine from the loop, then one each for
        // the letter, the front photo and the back photo.
        assertEquals(List.of("请选择标签", "请输入简介", "请输入描述", "请输入运营者姓名", "请输入运营者身份证号", "请输入正确的手机号码",
                "请输入邮箱", "请输入机构名称", "请输入机构地址", "请输入机构信用代码", "请选择入住公函", "请选身份证正面照", "请选身份证反面照"), toasts);
        // Still only the seed's auth, so no refused submit reached the server.
        assertEquals(1, cms.server.list("auths").size());

        // Second business type, stored as b2 once the back photo completes the form.
        choose(activity, R.id.tv_type, 1);
        activity.findViewById(R.id.img_card_fang).performClick();
        CreatorTests.pick(activity, "back.png", 100);
        submit(activity);
        waitUntil(activity::isFinishing);
        JSONObject auth = cms.server.list("auths").get(1);
        assertEquals("b2", auth.getString("author_typeid"));
        assertEquals("letter.png", auth.getString("check_prove"));
        assertEquals(2, cms.server.filter("users", "username", "reader").get(0).getIntValue("type"));
    }

    @Test
    public void serverRefusalIsShownAndTheFormStays() throws Exception {
        CreatorTests.login("reader", "secret");
        // Type p9 makes the server refuse with 认证类型不存在; the form must stay open with submit
        // clickable again.
        AuthActivity activity = open(true, "p9", true);
        choose(activity, R.id.tv_tag, 0);
        fillPersonal(activity);
        activity.findViewById(R.id.img_card_zheng).performClick();
        CreatorTests.pick(activity, "front.png", 10);
        activity.findViewById(R.id.img_card_fang).performClick();
        CreatorTests.pick(activity, "back.png", 10);
        submit(activity);
        waitUntil(() -> "认证类型不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.tv_submit).isClickable());
    }

    @Test
    public void knownApplicantSeesTheFormPrefilledAndReadOnly() throws Exception {
        // writer is a seed account whose saved application the form loads: the id number comes
        // back masked and the email shows only a privacy hint.
        CreatorTests.login("writer", "secret2");
        AuthActivity activity = open(true, "p1", false);
        EditText intro = activity.findViewById(R.id.ed_introduction);
        waitUntil(() -> intro.getText().toString().equals("记录城市生活"));
        waitUntil(() -> "生活".equals(((TextView) activity.findViewById(R.id.tv_tag)).getText().toString()));
        assertEquals("110****1234", ((EditText) activity.findViewById(R.id.ed_identification_number)).getText().toString());
        assertFalse(intro.isFocusable());
        assertFalse(activity.findViewById(R.id.tv_submit).isClickable());
        assertEquals("隐私保护，该数据不显示", ((EditText) activity.findViewById(R.id.ed_email)).getHint().toString());
        assertNotNull(activity.getAuthViewModel());
    }
}
