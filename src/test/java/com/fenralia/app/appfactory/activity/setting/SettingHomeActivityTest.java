/*
 * Robolectric tests for the settings home screen and the screens it opens, using the local CMS
 * server from CmsServerRule. Most tests open the activity, tap a row with tap(), and check either
 * the Intent it started or the state it left: login, cache files, stored switches, labels. tap
 * moves the shadow clock ahead one second before each click, so the screen's guard against
 * repeated taps lets each intended tap through; repeatedTapOpensOneScreen checks that guard by
 * clicking twice without that step. Static global config changed by a test is reset after each
 * test, and the test class itself subscribes to EventBus to count LoginEvent posts.
 */
package com.fenralia.app.appfactory.activity.setting;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Glide;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.SignedIn;
import com.fenralia.app.appfactory.activity.sign.LoginActivity;
import com.fenralia.app.appfactory.activity.sign.UserAgreementDetailActivity;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.appfactory.view.Switchview;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.infalte.ImgTxtNewsFontControl;
import com.fenralia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingHomeActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * Filled by onLogin only while the test is registered with EventBus, so each count covers just
     * the taps made between register and unregister.
     */
    private final List<LoginEvent> events = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginEvent event) {
        events.add(event);
    }

    /**
     * Static, so it survives JUnit's new test instance for each test. Test n jumps n hours ahead,
     * which puts its clock past every tap of test n-1, all made near n-1 hours plus a few seconds.
     */
    private static int runs;

    /** The clock starts anew with each test; taps are kept apart from the last test's taps. */
    @Before
    public void laterThanTheLastTest() {
        ShadowSystemClock.advanceBy(Duration.ofHours(++runs));
    }

    @After
    public void forgetLocation() {
        // These are static fields that tests here change; clearing them keeps a location, an
        // agreement name or a feedback login rule from leaking into later tests.
        AppFactoryGlobalConfig.longitude = "";
        AppFactoryGlobalConfig.latitude = "";
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name = "";
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.feedbackLogin = false;
    }

    private SettingHomeActivity open() {
        return Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
    }

    private Intent tap(SettingHomeActivity activity, int id) {
        // One second apart is enough for the repeated-tap guard to accept each click made through
        // this helper.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the Intent it returns, so every call sees only what this
        // click started, or null if it started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void logOutClearsTheUserTellsTheAppAndCloses() {
        SignedIn.as(RuntimeEnvironment.getApplication(), "reader", "secret");
        SettingHomeActivity activity = open();
        // Registering after open() means only the logout click is counted, not anything posted
        // while the screen starts.
        EventBus.getDefault().register(this);
        tap(activity, R.id.exitAccount);
        EventBus.getDefault().unregister(this);
        assertFalse(UserInfo.isLogin(activity));
        assertEquals(1, events.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearCacheDeletesTheCachedFiles() throws Exception {
        Glide.tearDown(); // an earlier test's Glide would keep that test's cache folder
        SettingHomeActivity activity = open();
        File photo = new File(Glide.getPhotoCacheDir(activity), "a.0");
        File own = new File(FileUtil.CACHE, "b.txt");
        own.getParentFile().mkdirs();
        // Writes 2048 bytes into both Glide's photo cache and the app's own FileUtil.CACHE folder,
        // so a cleared cache must remove files from both places.
        for (File f : new File[]{photo, own}) try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[2048]);
        }
        tap(activity, R.id.clearCacheLayout);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The completion toast is awaited because the clearing finishes asynchronously; only then
        // are the files and the "0MB" label checked.
        waitUntil(() -> activity.getString(R.string.clearcachecomplete).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(photo.exists());
        assertFalse(own.exists());
        assertEquals("0MB", ((TextView) activity.findViewById(R.id.setting_cache)).getText().toString());
    }

    @Test
    public void autoPlayIsKept() {
        SettingHomeActivity activity = open();
        tap(activity, R.id.autoplay_switch);
        assertTrue(((Switchview) activity.findViewById(R.id.autoplay_switch)).isOpened());
        // A freshly opened screen shows the switch still on, which proves the tap stored the
        // setting instead of only changing the view.
        assertTrue(((Switchview) open().findViewById(R.id.autoplay_switch)).isOpened());
    }

    @Test
    public void pushSwitchLeadsToTheSystemSettingsOrStays() {
        SettingHomeActivity activity = open();
        Switchview push = activity.findViewById(R.id.push_switch);
        // The push switch starts on; tapping it asks for confirmation rather than switching off at
        // once.
        assertTrue(push.isOpened());
        tap(activity, R.id.push_switch);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button leaves the switch on and starts nothing.
        assertTrue(push.isOpened());
        tap(activity, R.id.push_switch);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's navigation runs through the main looper, so it must be drained
        // before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void locationSwitchNeedsALocation() {
        SettingHomeActivity activity = open();
        Switchview area = activity.findViewById(R.id.pinglun_switch);
        // With longitude and latitude empty the tap is refused: the switch stays off and nothing
        // is stored.
        tap(activity, R.id.pinglun_switch);
        assertFalse(area.isOpened());
        assertFalse(new AppConfig(activity).isShowArea());
        AppFactoryGlobalConfig.longitude = "113.3";
        AppFactoryGlobalConfig.latitude = "23.1";
        // With coordinates set, the same tap turns the switch on and saves it, as a new AppConfig
        // reading shows.
        tap(activity, R.id.pinglun_switch);
        assertTrue(area.isOpened());
        assertTrue(new AppConfig(activity).isShowArea());
    }

    @Test
    public void fontSizeLabelShowsThePickedSize() {
        ActivityController<SettingHomeActivity> settings = Robolectric.buildActivity(SettingHomeActivity.class).setup();
        Intent intent = tap(settings.get(), R.id.imgTxtNewsDetailFont);
        FontSizeSettingActivity font = Robolectric.buildActivity(FontSizeSettingActivity.class, intent).setup().get();
        // The size options use view ids of 100 plus the TYPE ordinal, so this clicks the BIG
        // option.
        font.findViewById(100 + ImgTxtNewsFontControl.TYPE.BIG.ordinal()).performClick();
        // Pausing and resuming the settings screen makes it read the stored size again and update
        // the label.
        settings.pause().resume();
        assertEquals("大", ((TextView) settings.get().findViewById(R.id.currentFontSize)).getText().toString());
    }

    @Test
    public void eachRowOpensItsScreen() {
        SettingHomeActivity activity = open();
        assertEquals(AboutUsActivity.class.getName(), tap(activity, R.id.aboutUpLayout).getComponent().getClassName());
        assertEquals(DeclareActivity.class.getName(), tap(activity, R.id.declareLayout).getComponent().getClassName());
        assertEquals(SuggesstionActivity.class.getName(), tap(activity, R.id.suggesstionLayout).getComponent().getClassName());
        assertEquals(LanguageChooseActivity.class.getName(), tap(activity, R.id.language_choose).getComponent().getClassName());
        // The agreement rows share UserAgreementDetailActivity and differ only in the type extra:
        // 0 for the user agreement, 1 for the privacy policy.
        assertEquals(0, tap(activity, R.id.re_user_agreement_layout).getIntExtra(UserAgreementDetailActivity.type, -1));
        assertEquals(1, tap(activity, R.id.re_privacy_policy_layout).getIntExtra(UserAgreementDetailActivity.type, -1));
    }

    @Test
    public void serverConfigNamesTheAgreementAndMayAskALoginForFeedback() {
        // Changes the config the server will send, so feedback requires a login once the app has
        // loaded it.
        cms.server.store.getJSONObject("config").getJSONObject("otherConfig").put("feedbackLogin", true);
        LinearLayout tabs = Robolectric.buildActivity(NavigateActivity.class).setup().get().findViewById(R.id.navigate_tabs);
        // Opening NavigateActivity loads the server config; tabs appearing shows the load has
        // finished and the global config is filled before settings opens.
        waitUntil(() -> tabs.getChildCount() > 0);
        SettingHomeActivity activity = open();
        assertEquals("社区服务协议", ((TextView) activity.findViewById(R.id.tv_user_agreement)).getText().toString());
        // The user is not signed in here, so feedback leads to LoginActivity instead of the
        // feedback screen.
        assertEquals(LoginActivity.class.getName(), tap(activity, R.id.suggesstionLayout).getComponent().getClassName());
        Intent agreement = tap(activity, R.id.re_user_agreement_layout);
        UserAgreementDetailActivity page = Robolectric.buildActivity(UserAgreementDetailActivity.class, agreement).setup().get();
        // The detail page shows the same server-given agreement name as its title, not the default
        // one.
        assertEquals("社区服务协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void accountCancellationOpensAgreementTwo() {
        SignedIn.as(RuntimeEnvironment.getApplication(), "reader", "secret");
        SettingHomeActivity activity = open();
        // Account cancellation opens agreement type 2 and closes settings.
        assertEquals(2, tap(activity, R.id.tv_logout_account).getIntExtra(UserAgreementDetailActivity.type, -1));
        assertTrue(activity.isFinishing());
        // Opening the cancellation notice does not log the user out.
        assertTrue(UserInfo.isLogin(activity));
    }

    @Test
    public void feedbackReachesTheServer() {
        SuggesstionActivity activity = Robolectric.buildActivity(SuggesstionActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.simple_edit)).setText("字太小");
        activity.findViewById(R.id.simple_button).performClick();
        // The activity finishes only after the server has answered, so the stored feedback can be
        // read once it closes.
        waitUntil(activity::isFinishing);
        assertEquals("字太小", cms.server.list("feedbacks").get(0).getString("content"));
    }

    @Test
    public void repeatedTapOpensOneScreen() {
        SettingHomeActivity activity = open();
        tap(activity, R.id.aboutUpLayout);
        // This second click comes without moving the clock, so it lands inside the repeated-tap
        // window and must start nothing.
        activity.findViewById(R.id.aboutUpLayout).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
