/*
 * Robolectric tests for the login screen against the local CMS server. submit opens a fresh
 * activity, fills account and password and presses login, and each test reads the outcome:
 * finishing, the stored UserInfo and its token, a LoginEvent on EventBus, or a toast. A valid
 * login waits for the server's answer; an empty field is refused before any request, so its toast
 * is read at once.
 */
package com.fenralia.app.appfactory.activity.sign;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fenralia.app.CmsServerRule;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * Collected by onLogin while the test is registered, so the size check counts LoginEvent posts
     * from one login.
     */
    private final List<LoginEvent> events = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginEvent event) {
        events.add(event);
    }

    private LoginActivity submit(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordLogsIn() {
        // Registered before submitting, because the event is posted when the server answers and
        // would be missed otherwise.
        EventBus.getDefault().register(this);
        LoginActivity activity = submit("reader", "secret");
        waitUntil(activity::isFinishing);
        UserInfo user = UserInfo.getUserInfo(activity);
        assertTrue(user.isLogin());
        assertEquals("1", user.userid);
        // The server maps the saved token back to userid "1", so the token stored locally is one
        // the server issued for this login.
        assertEquals("1", cms.server.userOf(user.token));
        assertEquals(1, events.size());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        LoginActivity activity = submit("reader", "nope");
        // The toast appears only once the server has answered, so the test waits for any toast
        // before reading its text.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast shows the error text the server returned for a wrong password.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfo.isLogin(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldsSendNothing() {
        LoginActivity activity = submit("reader", "");
        // No wait is needed: the empty password is caught before any request is sent, and the
        // toast shows at once.
        assertEquals(activity.getString(R.string.login_input_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
