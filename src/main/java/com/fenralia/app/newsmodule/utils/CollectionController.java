/*
 * Tracks whether one article is in the logged-in user's collection. checkCollection asks the
 * server and caches the answer in collected; collection sends an add or a remove based on that
 * cached flag and updates it on success. Both go through call, which parses the reply and passes
 * its data.meta object on success, or the error description otherwise. checkCollection should run
 * first: until it does, collected is false and collection always tries to add.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * The user's collection (favourite) of one article at the server: checks whether it is collected,
 * and collects or uncollects it. Results go to the listener; a logged-out user is sent to login.
 */
public class CollectionController {
    public interface CollectStatusListener {
        void onCollectionStatus(boolean isAdding);

        void onCollectionOk(boolean isAdding, String message);

        void onCollectionErr(String err);
    }

    private final Context context;
    private final CatalogItem catalogItem;
    private final ArticleItem articleItem;
    private final CollectStatusListener listener;
    /**
     * Stays false until a status check or a successful add sets it; a failed request leaves it
     * unchanged.
     */
    private boolean collected;

    public CollectionController(Context context, CatalogItem catalogItem, ArticleItem articleItem, CollectStatusListener listener) {
        this.context = context;
        this.catalogItem = catalogItem;
        this.articleItem = articleItem;
        this.listener = listener;
    }

    public boolean isCollected() {
        return collected;
    }

    public void checkCollection() {
        UserInfo user = UserInfo.getUserInfo(context);
        // A logged-out user or a missing article is reported as not collected, and no request is
        // made.
        if (!user.isLogin() || articleItem == null) {
            listener.onCollectionStatus(false);
            return;
        }
        call(DataInvokeUtil.getLanmeLorApi().getCollectStatus(user.token, String.valueOf(articleItem.getId())), meta -> {
            collected = meta.getIntValue("isCollect") == 1;
            listener.onCollectionStatus(collected);
        });
    }

    /** Collects the article, or uncollects it when it is collected. */
    public void collection() {
        UserInfo user = UserInfo.getUserInfo(context);
        if (!user.isLogin()) {
            listener.onCollectionErr(context.getString(R.string.mediacloudapp_no_login_msg));
            LoginUtils.invokeLogin(context);
            return;
        }
        // The direction is fixed before the request is sent, and the success handler sets the flag
        // to that direction. Two taps before the first reply therefore send the same direction
        // twice.
        boolean add = !collected;
        String id = String.valueOf(articleItem.getId());
        call(add ? DataInvokeUtil.getLanmeLorApi().addCollect(user.token, id) : DataInvokeUtil.getLanmeLorApi().removeCollect(user.token, id), meta -> {
            collected = add;
            listener.onCollectionOk(add, context.getString(add ? R.string.collect_ok : R.string.collect_cancel));
        });
    }

    private interface MetaHandler {
        void handle(JSONObject meta);
    }

    private void call(Observable<ResponseBody> request, MetaHandler handler) {
        request.map(ResponseBody::string).map(JSON::parseObject).compose(RxUtils.schedulersTransformer())
                .subscribe(answer -> {
                    if (answer.getBooleanValue("state")) {
                        handler.handle(answer.getJSONObject("data").getJSONObject("meta"));
                    } else {
                        // A reply with state false passes on the server's error description. A
                        // network or parse failure passes on the generic network message instead.
                        listener.onCollectionErr(answer.getJSONObject("error").getString("description"));
                    }
                }, error -> listener.onCollectionErr(context.getString(R.string.state_network)));
    }
}
