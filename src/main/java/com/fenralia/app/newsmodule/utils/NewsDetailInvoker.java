/*
 * Fetches an article by id for a user and passes the reply, read into an article receiver, to the
 * callback. Requests go through a call holder, and destory cancels any that are still pending.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

/** Fetches an article, as the given user sees it. */
public class NewsDetailInvoker {
    private final DataInvokeCallBack<ArticleItemReciver> callBack;
    private final InvokerCall calls = new InvokerCall();

    public NewsDetailInvoker(DataInvokeCallBack<ArticleItemReciver> callBack) {
        this.callBack = callBack;
    }

    public void getArticleByIdWithUid(String id, String catid, String userid) {
        calls.call(DataInvokeUtil.getLanmeLorApi().getArticleObservable(id, userid), body -> {
            ArticleItemReciver reciver = new ArticleItemReciver();
            // A reply that is not valid JSON throws here, and the exception reaches fault instead
            // of success.
            reciver.readFromJson(new JSONObject(body));
            callBack.success(reciver);
        }, callBack::fault);
    }

    /**
     * Makes the same request, but the last two parameters come in the other order, so check the
     * argument order at each call site.
     */
    public void getArticleById(String id, String userid, String catid) {
        getArticleByIdWithUid(id, catid, userid);
    }

    public void destory() {
        calls.destory();
    }
}
