/*
 * Tests the JPush side of the app by sending JPush broadcast intents to the app and reading
 * Robolectric's shadows. It covers the registration id and tags kept at start, notifications for
 * pushed and custom messages, opening the screen named in a push's extra, and ignoring an extra
 * that is not JSON. A LoginEvent after login or logout makes the app bind or unbind the push id
 * for the user on the stub server.
 */
package com.fenralia.app.msgpush;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.TestLogin;
import com.fenralia.app.appfactory.activity.integral.ScoreRecordActivity;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The registration id is kept in a SharedPreferences file and key both named "jPushId"; an
     * empty string means none was stored.
     */
    private String jPushId() {
        return app.getSharedPreferences("jPushId", Context.MODE_PRIVATE).getString("jPushId", "");
    }

    /**
     * setPackage limits the broadcast to the app's own receivers. Idling the main looper runs the
     * receiver before the caller asserts. The notification id is fixed at 7 so tests can look the
     * notification up.
     */
    private void push(String action, String title, String alert, String extra) {
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        intent.putExtra(JPushInterface.EXTRA_ALERT, alert);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, "m-7");
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartKeepsTheRegistrationIdAndTags() {
        // App start alone stores a non-empty id that matches JPushInterface's registration id, and
        // it sets the "haveCancelNow" tag.
        assertFalse(jPushId().isEmpty());
        assertEquals(JPushInterface.getRegistrationID(app), jPushId());
        assertTrue(JPushInterface.getTags().contains("haveCancelNow"));
    }

    @Test
    public void aPushedNotificationIsShownAndOpensTheScreenItNames() {
        // A received notification is posted under the intent's notification id, 7, with the alert
        // as its content text.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "积分到账", "签到获得 5 积分", "{}");
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("签到获得 5 积分", shadowOf(shown).getContentText().toString());

        // When a notification is opened, the extra's className names the activity to start.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "积分到账", "签到获得 5 积分",
                "{\"className\":\"" + ScoreRecordActivity.class.getName() + "\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScoreRecordActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aCustomMessageIsShownWithItsTitleAndText() {
        // A custom message carries EXTRA_TITLE and EXTRA_MESSAGE rather than notification extras,
        // and has no notification id. The test therefore takes the first posted notification.
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_TITLE, "积分到账");
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, "签到获得 5 积分");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{}");
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, "m-8");
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("积分到账", shadowOf(shown).getContentTitle().toString());
        assertEquals("签到获得 5 积分", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void anOpenedPushWithAnExtraThatIsNoJsonOpensNothing() {
        // An extra that does not parse as JSON must start no activity, and no exception may escape
        // the receiver.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "t", "a", "not json");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loginBindsThePushIdToTheUserAndLogoutUnbindsIt() throws Exception {
        TestLogin.login(app, "reader", "secret");
        EventBus.getDefault().post(new LoginEvent());
        // Logging in and posting LoginEvent creates one binding for user "1" that carries the
        // stored registration id. Logging out and posting again removes it.
        waitUntil(() -> cms.server.filter("pushBindings", "userId", "1").size() == 1);
        JSONObject binding = cms.server.filter("pushBindings", "userId", "1").get(0);
        assertEquals(jPushId(), binding.getString("registrationId"));

        UserInfo.loginOut(app);
        EventBus.getDefault().post(new LoginEvent());
        waitUntil(() -> cms.server.filter("pushBindings", "userId", "1").isEmpty());
    }
}
