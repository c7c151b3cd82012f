package com.fenralia.app.newsmodule;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.user.model.UserInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** What the news screens' tests share: logging in at the server, laying out a list, the comment input. */
public class NewsScreens {
    /** Logs the user in at the server and keeps them as the app's user, as the login screen does. */
    public static UserInfo login(String account, String password) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("cms.base.url") + "api/user/login")
                .post(new FormBody.Builder().add("account", account).add("password", password).build())
                .build()).execute().body().string();
        UserInfo.saveUserInfo(JSON.parseObject(body).getJSONObject("data").getString("meta"), RuntimeEnvironment.getApplication());
        return UserInfo.getUserInfo(RuntimeEnvironment.getApplication());
    }

    /** The row at the position, after laying the list out on a tall screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types into the comment popup that is showing and sends it. */
    public static void send(String text) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (!popup.isShowing()) throw new AssertionError("no comment input showing");
        ((EditText) popup.getContentView().findViewById(R.id.comment_edit)).setText(text);
        popup.getContentView().findViewById(R.id.comment_send).performClick();
    }
}
