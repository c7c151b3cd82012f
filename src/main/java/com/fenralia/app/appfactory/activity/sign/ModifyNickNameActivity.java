/*
 * Pre-fills an edit box with the stored nickname and, on save, sends the trimmed text to the
 * server through modifyUserInfo. The reply string is parsed as JSON. A true state shows success,
 * refreshes the local user and closes the screen, and a false state shows the server's error
 * description. A parse error or a failed request shows the failure toast.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.text.TextUtils;
import android.widget.EditText;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.SimpleScreens;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.appfactory.utils.UserInfoUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.xutils.common.Callback;

/** Changes the user's nickname on the server. */
public class ModifyNickNameActivity extends BaseBackActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.simple_column;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改昵称");
        LinearLayout column = SimpleScreens.column(this);
        UserInfo user = UserInfo.getUserInfo(this);
        EditText name = SimpleScreens.edit(column, R.id.simple_edit, "请输入昵称");
        name.setText(user.getNickname());
        SimpleScreens.button(column, R.id.simple_button, "保存").setOnClickListener(v -> {
            String text = name.getText().toString().trim();
            // Blank or space-only names are rejected before any request is made.
            if (TextUtils.isEmpty(text)) {
                ToastUtil.show(this, "请输入昵称");
                return;
            }
            // This is the same modifyUserInfo call the avatar screen makes: an empty string goes
            // where that screen passes the avatar URL, and the new nickname is the fourth value.
            DataInvokeUtil.modifyUserInfo("", user.getUserid(), user.getToken(), text, null, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Parsing, or a false-state reply with no error object, throws a
                    // JSONException; the catch turns either case into the failure toast.
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.optBoolean("state")) {
                            ToastUtil.show(ModifyNickNameActivity.this, R.string.modify_success);
                            // The screen finishes right after this, so refreshUserInfo gets the
                            // application context rather than this closing activity.
                            UserInfoUtils.INSTANCE.refreshUserInfo(getApplicationContext());
                            finish();
                        } else {
                            ToastUtil.show(ModifyNickNameActivity.this, json.getJSONObject("error").optString("description"));
                        }
                    } catch (Exception e) {
                        ToastUtil.show(ModifyNickNameActivity.this, R.string.modify_faield);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtil.show(ModifyNickNameActivity.this, R.string.modify_faield);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        });
    }
}
