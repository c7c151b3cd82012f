/*
 * A screen built in code that changes the user's bound phone number. onCreate fills the
 * simple_column layout with the current number, an input and a confirm button. A tap sends the
 * user's token and the trimmed input through OutwardListDataInvoker.deliver. The activity is its
 * own callback, so the answer comes back to success or fault.
 */
package com.fenralia.app.appfactory.activity.sign;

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

/** Binds the account to another phone number; RESULT_OK tells the caller that it changed. */
public class ModifyPhoneActivity extends BaseBackActivity implements DataInvokeCallBack<BaseMessageReciver> {
    @Override
    public int getLayoutResID() {
        // SimpleScreens.column looks up the simple_column id, so the layout returned here has to
        // contain that view.
        return R.layout.simple_column;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改手机号");
        LinearLayout column = SimpleScreens.column(this);
        // The user is read once, so the token sent on each tap is the one loaded when the screen
        // opened.
        UserInfo user = UserInfo.getUserInfo(this);
        SimpleScreens.text(column, R.id.simple_text, "当前手机号：" + user.getMobile());
        EditText mobile = SimpleScreens.edit(column, R.id.simple_edit, "请输入新手机号");
        // The input is read at tap time. An empty input is still sent, and the server decides.
        SimpleScreens.button(column, R.id.simple_button, "确定").setOnClickListener(v ->
                OutwardListDataInvoker.deliver(DataInvokeUtil.getLanmeLorApi()
                        .modifyMobile(user.getToken(), mobile.getText().toString().trim()), this));
    }

    @Override
    public void success(BaseMessageReciver data) {
        // A false state shows the server's error description and leaves the screen open for
        // another try.
        if (data.state) {
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.show(this, data.orginData.optJSONObject("error").optString("description"));
        }
    }

    @Override
    public void fault(Object data) {
        // fault gets any error of the request or of parsing its body, and shows one fixed message.
        ToastUtil.show(this, R.string.modify_faield);
    }
}
