package com.torvarex.answer;

import static com.fenralia.app.CmsServerRule.waitUntil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

/** Test steps shared by the questions and answers tests. */
public class Answers {
    /** Logs in through the server as the seed's reader and keeps the user as the app does. */
    public static void login(Context context) throws Exception {
        String body = DataInvokeUtil.getLanmeLorApi().login("reader", "secret").blockingFirst().string();
        UserInfo.saveUserInfo(JSON.parseObject(body).getJSONObject("data").getJSONObject("meta").toJSONString(), context);
    }

    /** The view with the id in the list's row at the adapter position, once the row is laid out. */
    public static View row(RecyclerView list, int position, int id) {
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Taps the view under root that shows the text. */
    public static void tapText(View root, String text) {
        View found = find(root, text);
        if (found == null) throw new AssertionError("no view shows " + text);
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
