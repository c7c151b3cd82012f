/*
 * Fetches one page of replies, either for a regular comment (by user, type and comment id) or for
 * a community comment, PAGE_SIZE at a time. Both entry points pass their request to load. load
 * parses the body with fastjson, delivers through RxUtils' scheduler transformer, and builds a
 * ReplyListHelper from data.paging and data.meta. An answer with state false goes to fault as the
 * parsed object, and a failed request goes to fault with its error.
 */
package com.fenralia.app.newsmodule.utils;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.model.ReplyCommentItem;
import com.fenralia.app.newsmodule.model.ReplyListHelper;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/** Loads a page of a comment's replies from the server. */
public class ReplyCommentListDataInvoker {
    /**
     * Every request asks for five replies, and page is passed to the server as given.
     */
    public static final int PAGE_SIZE = 5;
    private final DataInvokeCallBack<ReplyListHelper> callBack;

    public ReplyCommentListDataInvoker(DataInvokeCallBack<ReplyListHelper> callBack) {
        this.callBack = callBack;
    }

    public void getReplyCommentList(String userId, int type, String commentId, int page) {
        load(DataInvokeUtil.getLanmeLorApi().getReplyList(userId, type, commentId, page, PAGE_SIZE));
    }

    /** Replies of a community (spider) comment: the community endpoint takes no user. */
    public void getCommunityReplyCommentList(String commentId, int page) {
        load(DataInvokeUtil.getLanmeLorApi().getCommunityReplyList(commentId, page, PAGE_SIZE));
    }

    private void load(Observable<ResponseBody> call) {
        call.compose(TransUtils.fastJSonTransform(JSONObject.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(answer -> {
                    if (!answer.getBooleanValue("state")) {
                        callBack.fault(answer);
                        return;
                    }
                    JSONObject data = answer.getJSONObject("data");
                    ReplyListHelper helper = new ReplyListHelper();
                    // page and pages come from currentPage and lastPage, so equal values, such as
                    // 3 and 3, mark the final page; getIntValue gives 0 for a missing key.
                    helper.page = data.getJSONObject("paging").getIntValue("currentPage");
                    helper.pages = data.getJSONObject("paging").getIntValue("lastPage");
                    // meta must be an array of reply objects, and each one maps onto
                    // ReplyCommentItem by field name.
                    helper.replyCommentItemList = data.getJSONArray("meta").toJavaList(ReplyCommentItem.class);
                    callBack.success(helper);
                }, callBack::fault);
    }
}
