/*
 * Robolectric tests for the account screen, signed in as "reader" and opened fresh before each
 * test against the local CMS server. tap clicks a row and returns the Intent it started, and
 * screen names that Intent's target class. Tests check the shown user data, the area row and its
 * stored switch, where each row leads, the bindings list from the server, a phone change that logs
 * out, the avatar crop and upload path, and the login state sent when the screen closes.
 */
package com.fenralia.app.appfactory.activity.sign;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.CmsServerRule;
import com.fenralia.app.DetailTestSupport;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.SignedIn;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.broad.LoginBroadcast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserProfileNewActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * Filled by onLogin only while the test is registered with EventBus.
     */
    private final List<LoginEvent> events = new ArrayList<>();
    private UserProfileNewActivity activity;

    @Subscribe
    public void onLogin(LoginEvent event) {
        events.add(event);
    }

    @Before
    public void open() {
        SignedIn.as(RuntimeEnvironment.getApplication(), "reader", "secret");
        activity = Robolectric.buildActivity(UserProfileNewActivity.class).setup().get();
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started nothing, and removes the Intent so the next call
        // sees only newer starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void showsTheUser() {
        assertEquals("读者", ((TextView) activity.findViewById(R.id.userName)).getText().toString());
        // Unlike the reset screen, this one shows the phone number unmasked.
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.phoneNum)).getText().toString());
    }

    @Test
    public void areaRowFollowsTheConfigAndKeepsTheSwitch() {
        // Without the area config the row stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.showAreaLayout).getVisibility());
        // With is_area set to 1 and coordinates present, a newly built screen shows the row.
        DetailTestSupport.config(cms, "{\"is_area\":1}");
        AppFactoryGlobalConfig.longitude = "113.3";
        AppFactoryGlobalConfig.latitude = "23.1";
        UserProfileNewActivity shown = Robolectric.buildActivity(UserProfileNewActivity.class).setup().get();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.showAreaLayout).getVisibility());
        shown.findViewById(R.id.switch_Switch).performClick();
        AppFactoryGlobalConfig.longitude = "";
        // Coordinates are cleared before the check, so the check reads only the stored switch
        // value, and no location is left for later tests.
        AppFactoryGlobalConfig.latitude = "";
        assertTrue(new AppConfig(shown).isShowArea());
    }

    @Test
    public void rowsOpenTheirScreens() {
        assertEquals(ModifyNickNameActivity.class.getName(), screen(tap(R.id.userNameLayout)));
        assertEquals(ModifyPhoneActivity.class.getName(), screen(tap(R.id.phoneNumLayout)));
        Intent password = tap(R.id.modifyPswLayout);
        assertEquals(RetrievePasswordActivity.class.getName(), screen(password));
        // The password row reuses RetrievePasswordActivity and passes its title as an extra.
        assertEquals("修改密码", password.getStringExtra("title"));
        assertEquals(BiometricsActivity.class.getName(), screen(tap(R.id.biometrics)));
        // Account clearing opens agreement type 2, the same notice that settings opens.
        assertEquals(2, tap(R.id.clearAccount).getIntExtra(UserAgreementDetailActivity.type, -1));
    }

    @Test
    public void bindingsShowTheServersList() {
        Intent[] opened = new Intent[1];
        // The bindings come from the server asynchronously; the row is tapped again until its
        // Intent carries the list, and the array lets the lambda hand that Intent out.
        waitUntil(() -> (opened[0] = tap(R.id.rv_social_account_binding)).hasExtra("outwardListData"));
        SocialAccountBindingActivity bindings = Robolectric.buildActivity(SocialAccountBindingActivity.class, opened[0]).setup().get();
        List<String> lines = new ArrayList<>();
        android.widget.LinearLayout column = bindings.findViewById(R.id.simple_column);
        for (int i = 0; i < column.getChildCount(); i++) lines.add(((TextView) column.getChildAt(i)).getText().toString());
        // One line per platform in the order shown: qq and weibo unbound, wechat bound with its
        // account name.
        assertEquals(List.of("qq：未绑定", "wechat：已绑定 微信读者", "weibo：未绑定"), lines);
    }

    @Test
    public void newPhoneLogsOut() {
        Intent change = tap(R.id.phoneNumLayout);
        ModifyPhoneActivity phone = Robolectric.buildActivity(ModifyPhoneActivity.class, change).setup().get();
        ((android.widget.EditText) phone.findViewById(R.id.simple_edit)).setText("13900000009");
        phone.findViewById(R.id.simple_button).performClick();
        // The phone screen finishes once the server has stored the new number.
        waitUntil(phone::isFinishing);
        assertEquals("13900000009", cms.server.filter("users", "userid", "1").get(0).getString("mobile"));
        // Passing the phone screen's result code back is what makes the account screen log out,
        // close and open login.
        shadowOf(activity).receiveResult(change, shadowOf(phone).getResultCode(), null);
        assertTrue(activity.isFinishing());
        assertEquals(false, com.fenralia.app.user.model.UserInfo.isLogin(activity));
        assertEquals(LoginActivity.class.getName(), screen(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void pickedAvatarIsCroppedAndSaved() throws Exception {
        Intent pick = tap(R.id.userIconLayout);
        // The avatar row starts a chooser; the picked image is not uploaded directly but sent on
        // to cropping.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        java.io.File file = new java.io.File(activity.getCacheDir(), "picked.jpg");
        java.nio.file.Files.write(file.toPath(), new byte[100]);
        Uri image = Uri.fromFile(file);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropUserHeadActivity.class.getName(), screen(crop));
        // The crop screen receives the picked URI as its "data" extra.
        assertEquals(image, crop.getParcelableExtra("data"));
        CropUserHeadActivity cropper = Robolectric.buildActivity(CropUserHeadActivity.class, crop).setup().get();
        cropper.findViewById(R.id.simple_button).performClick();
        waitUntil(cropper::isFinishing);
        // The crop button uploads and saves; the stored avatar path starts with "uploads/1-" for
        // userid "1".
        assertTrue(cms.server.filter("users", "userid", "1").get(0).getString("avatar").startsWith("uploads/1-"));
    }

    @Test
    public void leavingBroadcastsTheLoginState() {
        EventBus.getDefault().register(this);
        // Closing the screen posts exactly one LoginEvent and sends a LoginBroadcast.
        activity.finish();
        EventBus.getDefault().unregister(this);
        assertEquals(1, events.size());
        Intent sent = null;
        // The loop keeps the last LoginBroadcast sent, in case earlier steps sent one too.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if (LoginBroadcast.ACTION.equals(i.getAction())) sent = i;
        assertNotNull(sent);
        // The broadcast reports isLogin true, since leaving this screen does not log out.
        assertTrue(sent.getBooleanExtra("isLogin", false));
    }
}
