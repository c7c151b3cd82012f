/*
 * Sends a user's browse-history requests and reports each outcome through a callback.
 * getHistoryList parses the reply into a result object. addHistory passes the parsed reply to
 * success or fault. Delete and clear share state, which checks only the reply's state flag. No
 * subscription is kept, so a request cannot be cancelled.
 */
package com.fenralia.app.newsmodule.utils;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.model.HistoryBeanResult;
import com.fenralia.app.newsmodule.model.HistoryListParamsBean;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/** The user's browse history at the server: list (with keyword), add, delete some, clear. */
public class HistoryInvoker {

    /**
     * One callback serves listing, deleting and clearing, and each action calls only its own
     * success and error pair.
     */
    public interface GetHistoryListCallback {
        void onSuccess(HistoryBeanResult data);

        void onError();

        void onDelSuccess();

        void onDelError();

        void onClearSuccess();

        void onClearError();
    }

    public interface AddHistoryCallback {
        void success(Object data);

        void fault(Object data);
    }

    /**
     * The page comes from params.page and the page size from params.prePage. A reply with state
     * false and a failed request both end in onError.
     */
    public void getHistoryList(String userId, String keyword, HistoryListParamsBean params, GetHistoryListCallback callback) {
        DataInvokeUtil.getLanmeLorApi().getHistoryList(userId, keyword, params.page, params.prePage)
                .compose(TransUtils.fastJSonTransform(HistoryBeanResult.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(result -> {
                    if (result.state) callback.onSuccess(result);
                    else callback.onError();
                }, error -> callback.onError());
    }

    public void delHistoryList(String userId, String ids, GetHistoryListCallback callback) {
        state(DataInvokeUtil.getLanmeLorApi().deleteHistory(userId, ids), callback::onDelSuccess, callback::onDelError);
    }

    public void clearHistoryList(String userId, GetHistoryListCallback callback) {
        state(DataInvokeUtil.getLanmeLorApi().clearHistory(userId), callback::onClearSuccess, callback::onClearError);
    }

    /**
     * fault receives the parsed reply when state is false, or the Throwable when the request
     * itself fails.
     */
    public void addHistory(String userId, ArticleItem item, AddHistoryCallback callback) {
        DataInvokeUtil.getLanmeLorApi().addHistory(userId, String.valueOf(item.id), String.valueOf(item.type),
                        item.title, item.summary, item.url, item.logo)
                .compose(TransUtils.fastJSonTransform(JSONObject.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(answer -> {
                    if (answer.getBooleanValue("state")) callback.success(answer);
                    else callback.fault(answer);
                }, callback::fault);
    }

    /**
     * Maps state true to ok, and a false state or any error to failed.
     */
    private static void state(Observable<ResponseBody> call, Runnable ok, Runnable failed) {
        call.compose(TransUtils.fastJSonTransform(JSONObject.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(answer -> {
                    if (answer.getBooleanValue("state")) ok.run();
                    else failed.run();
                }, error -> failed.run());
    }
}
