/*
 * Robolectric tests for the password reset screen, signed in as "reader" whose phone is
 * 13800000001 on the local CMS server. askCode presses the code button and reads the issued code
 * from the server's "captchas" store; submit fills the code and both password fields and presses
 * reset. Tests cover the masked phone notice, the 60-second countdown on the code button, a
 * successful reset, input refused locally with its toast, and a wrong code that leaves the
 * password unchanged.
 */
package com.fenralia.app.appfactory.activity.sign;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    private RetrievePasswordActivity open() {
        // The screen reads the signed-in user's phone, so the sign-in has to come before it is
        // built.
        SignedIn.as(RuntimeEnvironment.getApplication(), "reader", "secret");
        return Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
    }

    private String askCode(RetrievePasswordActivity activity) {
        activity.findViewById(R.id.btn_code).performClick();
        // The code is stored asynchronously, so this polls until the captcha for the phone exists
        // and then returns its code.
        waitUntil(() -> !cms.server.filter("captchas", "mobile", "13800000001").isEmpty());
        return cms.server.filter("captchas", "mobile", "13800000001").get(0).getString("code");
    }

    private void submit(RetrievePasswordActivity activity, String code, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.edit_verify)).setText(code);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_password_confirm)).setText(confirm);
        activity.findViewById(R.id.btn_reset_password).performClick();
    }

    @Test
    public void showsTheMaskedPhone() {
        TextView notice = open().findViewById(R.id.text_notice);
        // The notice masks the middle four digits of 13800000001, giving 138****0001.
        assertEquals("您正在修改手机号为138****0001的账号密码", notice.getText().toString());
    }

    @Test
    public void codeIsIssuedAndTheButtonCountsDown() {
        RetrievePasswordActivity activity = open();
        askCode(activity);
        TextView button = activity.findViewById(R.id.btn_code);
        // The button is disabled and labelled with 60 seconds once the request succeeds, which
        // happens after the captcha is stored, so this waits for it.
        waitUntil(() -> !button.isEnabled());
        assertEquals("60s后重新获取", button.getText().toString());
        // Running 61 seconds of main-looper time lets the countdown pass zero, which enables the
        // button again with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void resetChangesTheServersPassword() {
        RetrievePasswordActivity activity = open();
        submit(activity, askCode(activity), "newsecret", "newsecret");
        waitUntil(activity::isFinishing);
        JSONObject user = cms.server.filter("users", "userid", "1").get(0);
        // The new password is what the server now stores for userid "1".
        assertEquals("newsecret", user.getString("password"));
        assertEquals(ReSetPasswordSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badInputIsRefusedWithItsToast() {
        RetrievePasswordActivity activity = open();
        // Each row is code, password, confirmation and expected toast: empty code, empty password,
        // a 5-character password, and a confirmation that differs, which shows the same length
        // toast.
        String[][] cases = {{"", "newsecret", "newsecret", "验证码不能为空"}, {"123456", "", "", "密码不能为空"},
                {"123456", "12345", "12345", "密码长度必须为6到16位"}, {"123456", "newsecret", "other123", "密码长度必须为6到16位"}};
        for (String[] c : cases) {
            submit(activity, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused submissions asked the server for a code, so the captcha store stays
        // empty.
        assertTrue(cms.server.filter("captchas", "mobile", "13800000001").isEmpty());
    }

    @Test
    public void wrongCodeLeavesThePassword() {
        RetrievePasswordActivity activity = open();
        String code = askCode(activity);
        // Chooses a code sure to differ from the issued one: "111111" when the issued code is
        // "000000", otherwise "000000".
        submit(activity, code.equals("000000") ? "111111" : "000000", "newsecret", "newsecret");
        waitUntil(() -> activity.getString(R.string.modify_faield).equals(ShadowToast.getTextOfLatestToast()));
        // The password stays "secret", the one the account signed in with, so the failed reset
        // changed nothing.
        assertEquals("secret", cms.server.filter("users", "userid", "1").get(0).getString("password"));
        assertFalse(activity.isFinishing());
    }
}
