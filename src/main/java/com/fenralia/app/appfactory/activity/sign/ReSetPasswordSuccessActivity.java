/*
 * A confirmation screen built in code into the simple_column layout. It shows a fixed message and
 * a button that opens login through LoginUtils.invokeLogin.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.SimpleScreens;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.utils.LoginUtils;

/** Tells that the new password is set; its button leads to the login screen. */
public class ReSetPasswordSuccessActivity extends BaseBackActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.simple_column;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改密码");
        LinearLayout column = SimpleScreens.column(this);
        SimpleScreens.text(column, R.id.simple_text, "密码修改成功，请使用新密码登录");
        SimpleScreens.button(column, R.id.simple_button, getString(R.string.go_to_login)).setOnClickListener(v -> {
            LoginUtils.invokeLogin(this);
            // Finishing after starting login takes this screen off the back stack, so Back from
            // login does not return to the message.
            finish();
        });
    }
}
