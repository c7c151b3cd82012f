/*
 * Drives the creator real-name form against the stub CMS: choosing an identity type from a popup,
 * filling name and introduction, picking two ID card photos and submitting. Each photo uploads
 * once picked, and its stored path is set as a view tag under image_path, which pickPhoto waits
 * for. commit clears toasts, taps submit and returns the newest toast, so tests can check each
 * rule's message, the stored record, or a retry after a failed check.
 */
package com.fenralia.appcloud.project.gxapp.view.activity.personal;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.appfactory.activity.auth.CreatorTests;
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.view.popup.RealNamePOP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;

@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    private RealNameActivity open() throws Exception {
        // Logs in before the screen is built; aFailedCheckIsAskedAgainAtSubmit instead logs in
        // after.
        CreatorTests.login("reader", "secret");
        return Robolectric.buildActivity(RealNameActivity.class).setup().get();
    }

    /** Taps the photo slot, picks a file in the photo picker and hands its answer back. */
    private static void pickPhoto(RealNameActivity activity, int slot, String name) throws Exception {
        activity.findViewById(slot).performClick();
        // The slot tap starts the picker for a result; the test builds the picker from that
        // intent, picks a 64-byte file and feeds its result code and intent back.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();
        CreatorTests.pick(picker, name, 64);
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The tag is set only once the upload has answered with a path.
        waitUntil(() -> activity.findViewById(slot).getTag(R.id.image_path) != null);
    }

    private static String commit(RealNameActivity activity) {
        // Cleared first, so a null result means this tap showed no toast.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_commit_apply).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void formWithBothPhotosIsSubmitted() throws Exception {
        RealNameActivity activity = open();
        EditText type = activity.findViewById(R.id.edt_identity_type);
        // The type field fills with the first author type once the types load.
        waitUntil(() -> type.getText().toString().equals("个人创作者"));
        type.performClick();
        RealNamePOP pop = (RealNamePOP) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout rows = pop.getList();
        // Three author types; row 1 is 媒体机构, stored as authorTypeId b1.
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(1).performClick();
        assertEquals("媒体机构", type.getText().toString());
        ((EditText) activity.findViewById(R.id.edt_identity_name)).setText("城市观察");
        ((EditText) activity.findViewById(R.id.edt_identity_introduce)).setText("关注城市的变化");
        // The contrary slot takes front.jpg and uploads first, at upload/1; the front slot gets
        // back.jpg at upload/2, which is sent as idCardReverse.
        pickPhoto(activity, R.id.iv_identity_card_contrary, "front.jpg");
        pickPhoto(activity, R.id.iv_identity_card_front, "back.jpg");
        assertEquals("upload/1/front.jpg", activity.findViewById(R.id.iv_identity_card_contrary).getTag(R.id.image_path));

        commit(activity);
        // The screen finishing with "已提交" shows the submit went through.
        waitUntil(activity::isFinishing);
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        JSONObject record = cms.server.list("realNames").get(0);
        assertEquals("城市观察", record.getString("name"));
        assertEquals("b1", record.getString("authorTypeId"));
        assertEquals("upload/2/back.jpg", record.getString("idCardReverse"));
        assertEquals(64, cms.server.list("uploads").get(0).getIntValue("size"));
    }

    @Test
    public void eachRuleRefusesWithItsMessage() throws Exception {
        RealNameActivity activity = open();
        waitUntil(() -> ((EditText) activity.findViewById(R.id.edt_identity_type)).length() > 0);
        EditText name = activity.findViewById(R.id.edt_identity_name);
        EditText intro = activity.findViewById(R.id.edt_identity_introduce);
        List<String> toasts = new ArrayList<>();
        // Names of 1 and 11 characters fail the 2-10 rule; intros of 2 and 31 characters fail the
        // 4-30 rule; with a valid 4-character intro the front photo is missing, and once the
        // contrary slot is filled the back photo is.
        name.setText("甲");
        toasts.add(commit(activity));
        name.setText("一二三四五六七八九十十");
        toasts.add(commit(activity));
        name.setText(" 城市 ");
        intro.setText("太短");
        toasts.add(commit(activity));
        intro.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多");
        toasts.add(commit(activity));
        intro.setText("关注城市");
        toasts.add(commit(activity));
        pickPhoto(activity, R.id.iv_identity_card_contrary, "front.jpg");
        toasts.add(commit(activity));
        assertEquals(List.of("名称2-10个字", "名称2-10个字", "简介4-30个字", "简介4-30个字", "请上传身份证正面照", "请上传身份证背面照"), toasts);
        // No rule failure stores a record or closes the screen.
        assertTrue(cms.server.list("realNames").isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedCheckIsAskedAgainAtSubmit() throws Exception {
        // Built before login, so the check made while opening fails.
        RealNameActivity activity = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        waitUntil(() -> ((EditText) activity.findViewById(R.id.edt_identity_type)).length() > 0);
        CreatorTests.login("reader", "secret");
        ((EditText) activity.findViewById(R.id.edt_identity_name)).setText("城市观察");
        ((EditText) activity.findViewById(R.id.edt_identity_introduce)).setText("关注城市的变化");
        pickPhoto(activity, R.id.iv_identity_card_contrary, "front.jpg");
        pickPhoto(activity, R.id.iv_identity_card_front, "back.jpg");
        // The first submit answers "请稍后再试" and asks again; once realNameCheckBean is set, the
        // second submit closes the screen.
        assertEquals("请稍后再试", commit(activity));
        waitUntil(() -> activity.realNameCheckBean != null);
        commit(activity);
        waitUntil(activity::isFinishing);
    }

    @Test
    public void withoutAuthorTypesTheTypeIsAskedFor() throws Exception {
        // With no author types the type field stays empty; the wait repeats submit until the types
        // have loaded and the type is asked for.
        cms.server.store.put("authorTypes", new JSONArray());
        RealNameActivity activity = open();
        waitUntil(() -> "请选择用户类型".equals(commit(activity)));
    }
}
