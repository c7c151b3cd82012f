/*
 * Requests a page of the user's comments, parses the JSON into a UserCommentDataReciver and hands
 * it to the callback. Every request goes into one CompositeDisposable so destory can drop them
 * all. The caller chooses the page, and PAGE_SIZE is sent as its size.
 */
package com.fenralia.app.appfactory.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.newsmodule.model.UserCommentDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

/** Loads the user's comments a page (PAGE_SIZE) at a time; a refusal comes as a false state. */
public class UserCommentListDataInvoker {
    public static final int PAGE_SIZE = 10;
    private final DataInvokeCallBack<UserCommentDataReciver> callBack;
    private final CompositeDisposable requests = new CompositeDisposable();

    public UserCommentListDataInvoker(DataInvokeCallBack<UserCommentDataReciver> callBack) {
        this.callBack = callBack;
    }

    public void getCommentList(String userId, int page) {
        // Each call adds its own request, so page calls can overlap, and answers arrive in
        // whatever order the server returns them.
        requests.add(DataInvokeUtil.getLanmeLorApi().userCommentList(userId, page, PAGE_SIZE)
                .map(body -> parse(body.string()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(callBack::success, callBack::fault));
    }

    private static UserCommentDataReciver parse(String text) {
        // Parsing runs in map, so a malformed body or a missing field reaches fault instead of
        // success.
        JSONObject json = JSON.parseObject(text);
        UserCommentDataReciver reciver = new UserCommentDataReciver();
        // getBooleanValue gives false when state is absent, so that case is treated as a refusal.
        reciver.state = json.getBooleanValue("state");
        if (!reciver.state) {
            reciver.error = json.getJSONObject("error").getString("description");
            return reciver;
        }
        JSONObject data = json.getJSONObject("data");
        reciver.commentList = data.getJSONArray("meta").toJavaList(UserCommentDataReciver.UserComment.class);
        JSONObject paging = data.getJSONObject("paging");
        // more is true while the current page is before the last. currentPage 2 with lastPage 3
        // gives true; 3 of 3 gives false.
        reciver.more = paging.getIntValue("currentPage") < paging.getIntValue("lastPage");
        return reciver;
    }

    /** Drops the answers of requests still on their way. */
    public void destory() {
        // clear disposes the current requests but, unlike dispose, leaves the container usable, so
        // getCommentList still works afterwards.
        requests.clear();
    }
}
