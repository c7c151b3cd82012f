package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/** Records reads of articles at the server. */
public class ReadsInterfaceUtils {
    /**
     * Counts one read of the article; the answer is posted on EventBus as a ReadDataReciver
     * (state, virtualIncrement). A failed request posts one with state false.
     */
    public static void addReads(Context context, ArticleItem item) {
        DataInvokeUtil.getLanmeLorApi().readArticle(String.valueOf(item.getId()), item.getType())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(body -> {
                    ReadDataReciver reciver = new ReadDataReciver();
                    reciver.orginData = new JSONObject(body.string());
                    reciver.state = reciver.orginData.optBoolean("state");
                    JSONObject data = reciver.orginData.optJSONObject("data");
                    JSONObject meta = data == null ? null : data.optJSONObject("meta");
                    if (meta != null) reciver.virtualIncrement = meta.optInt("virtualIncrement", 1);
                    EventBus.getDefault().post(reciver);
                }, e -> EventBus.getDefault().post(new ReadDataReciver()));
    }
}
