/*
 * Robolectric tests for the screen that tells a signed-in user they were taken offline. Before
 * each test the saved user "7" is stored locally and the IM session is logged out, so every test
 * begins logged in to the app but not to IM. Each test starts the activity, finds the notice
 * through the most recent shown dialog, and checks what each choice leaves behind: the local
 * login, the web cookie, the broadcast, the event bus and the IM user.
 */
package com.fenralia.app.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.user.model.UserInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfflineTipsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Saving this JSON is what makes UserInfo.isLogin true at the start, and its userid "7" is
        // the value reLoginLogsIntoImAndCloses later expects as the IM login user.
        UserInfo.saveUserInfo("{\"userid\":\"7\",\"token\":\"t7\",\"nickname\":\"Ann\"}", context);
        // Clears any IM user left by an earlier test, so the "7" asserted after re-login can only
        // come from the activity's own login.
        TIMManager.getInstance().logout(null);
    }

    private OfflineTipsActivity start() {
        // setup() runs create, start and resume, so the notice dialog is already built and shown
        // when this returns.
        ActivityController<OfflineTipsActivity> controller = Robolectric.buildActivity(OfflineTipsActivity.class).setup();
        return controller.get();
    }

    private Dialog dialog() {
        // Returns whichever dialog was shown last, which is the offline notice because the tests
        // open no other dialog before reading it.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheNoticeAndLogsOutOnExit() {
        // A cookie is planted first so that the later null check proves the exit path clears the
        // WebView cookies rather than finding an empty store.
        CookieManager.getInstance().setCookie("http://127.0.0.1/", "sid=1");
        List<String> broadcasts = new ArrayList<>();
        // The receiver only records action names, so the size check below counts how many
        // "logout_receiver" broadcasts the exit sends: one is required, and a second would fail.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("logout_receiver"));
        List<LoginEvent> events = new ArrayList<>();
        // observeForever keeps recording without a lifecycle owner; each LoginOut event the exit
        // posts is collected for the count and type checks.
        LiveEventBus.get(LoginEvent.LoginOut, LoginEvent.class).observeForever(events::add);

        OfflineTipsActivity activity = start();
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals("下线通知", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());

        dialog.findViewById(R.id.dialog_left).performClick();
        // Draining the main looper delivers the broadcast and the bus event that the click queued;
        // without it both lists could still be empty when they are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserInfo.isLogin(context));
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1/"));
        assertEquals(1, broadcasts.size());
        assertEquals(1, events.size());
        assertEquals(LoginEvent.LoginOut, events.get(0).type);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reLoginLogsIntoImAndCloses() {
        OfflineTipsActivity activity = start();
        // The right button is the re-login choice; it leaves the local login intact and signs into
        // IM under the saved userid.
        dialog().findViewById(R.id.dialog_right).performClick();
        assertEquals("7", TIMManager.getInstance().getLoginUser());
        assertTrue(UserInfo.isLogin(context));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyIsIgnored() {
        OfflineTipsActivity activity = start();
        // Back must neither finish the activity nor dismiss the notice, so the user has to choose
        // one of the two buttons.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(dialog().isShowing());
    }
}
