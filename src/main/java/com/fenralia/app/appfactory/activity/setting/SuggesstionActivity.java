/*
 * Collects feedback text and an optional contact, sends them with the user's token through
 * OutwardListDataInvoker, and takes the reply as its own callback. Success closes the screen, a
 * refused request shows the server's message, and a failed request shows a generic toast.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.text.TextUtils;
import android.widget.EditText;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.SimpleScreens;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.appfactory.utils.OutwardListDataInvoker;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

/** Sends the user's feedback and contact to the server. */
public class SuggesstionActivity extends BaseBackActivity implements DataInvokeCallBack<BaseMessageReciver> {
    @Override
    public int getLayoutResID() {
        return R.layout.simple_column;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        LinearLayout column = SimpleScreens.column(this);
        EditText content = SimpleScreens.edit(column, R.id.simple_edit, "请输入您的意见");
        EditText contact = SimpleScreens.edit(column, R.id.simple_edit2, "联系方式（选填）");
        SimpleScreens.button(column, R.id.simple_button, "提交").setOnClickListener(v -> {
            String text = content.getText().toString().trim();
            // Only the feedback is required: blank or space-only input stops here, while an empty
            // contact is sent as an empty string.
            if (TextUtils.isEmpty(text)) {
                ToastUtil.show(this, "请输入您的意见");
                return;
            }
            OutwardListDataInvoker.deliver(DataInvokeUtil.getLanmeLorApi().sendFeedback(
                    UserInfo.getUserInfo(this).getToken(), text, contact.getText().toString().trim()), this);
        });
    }

    @Override
    public void success(BaseMessageReciver data) {
        // A false state means the server answered but refused; its error.description is shown and
        // the screen stays open for another try.
        if (data.state) {
            ToastUtil.show(this, "提交成功，感谢您的反馈");
            finish();
        } else {
            ToastUtil.show(this, data.orginData.optJSONObject("error").optString("description"));
        }
    }

    @Override
    public void fault(Object data) {
        // This runs when the request itself fails, with no server reply to read.
        ToastUtil.show(this, "提交失败");
    }
}
