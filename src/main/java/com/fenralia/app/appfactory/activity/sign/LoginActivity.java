/*
 * Reads account and password, sends them through the API's login call, and turns the body into a
 * BaseMessageReciver. A refused login shows the server's error description. An accepted one saves
 * data.meta as the stored user, refreshes the login UI, posts a LoginEvent and closes the screen.
 * A failed request shows a network toast.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;

import org.greenrobot.eventbus.EventBus;

import static com.fenralia.app.nav2.ToolBarIconUtilsKt.refreshLoginUI;

/** Account and password, checked by the server; the user it sends back is kept as logged in. */
public class LoginActivity extends AppCompatActivity {
    private EditText account;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.login);
        account = findViewById(R.id.et_account);
        password = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // The account is trimmed but the password is sent exactly as typed, so leading or trailing
        // spaces in the password are kept.
        String name = account.getText().toString().trim();
        String secret = password.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(secret)) {
            Toast.makeText(this, R.string.login_input_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        DataInvokeUtil.getLanmeLorApi().login(name, secret)
                .map(body -> new BaseMessageReciver(body.string()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(result -> {
                    if (!result.state) {
                        Toast.makeText(this, result.orginData.getJSONObject("error").optString("description"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // refreshLoginUI is handed UserInfo.getUserInfo(this), so the meta must be
                    // saved first or it would receive the previous user.
                    UserInfo.saveUserInfo(result.orginData.getJSONObject("data").getJSONObject("meta").toString(), this);
                    refreshLoginUI(UserInfo.getUserInfo(this));
                    EventBus.getDefault().post(new LoginEvent());
                    finish();
                }, error -> Toast.makeText(this, R.string.state_network, Toast.LENGTH_SHORT).show());
    }
}
