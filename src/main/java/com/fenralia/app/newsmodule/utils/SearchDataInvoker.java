package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.newsmodule.model.SearchByesItemResult;
import com.fenralia.app.newsmodule.model.SearchMsgReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.user.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search: the matches of a keyword from the server, and the search history of the user (by
 * mobile; "" when logged out), kept on the device, newest first, at most MAX_HISTORY keywords.
 */
public class SearchDataInvoker {
    public static final int MAX_HISTORY = 10;
    private static final String PREFS = "search_history";

    public interface SearchByesCallback {
        void onSuccess(SearchByesItemResult result);

        void onError();
    }

    private final DataInvokeCallBack<SearchMsgReciver> callBack;
    private final String mobile;

    public SearchDataInvoker(DataInvokeCallBack<SearchMsgReciver> callBack, String mobile) {
        this.callBack = callBack;
        this.mobile = mobile == null ? "" : mobile;
    }

    /** Puts the keyword at the head of the history and hands the history to the callback. */
    public void saveSeachData(String keyword) {
        List<String> history = getHistory();
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > MAX_HISTORY) history.remove(history.size() - 1);
        prefs().edit().putString(mobile, JSON.toJSONString(history)).apply();
        SearchMsgReciver reciver = new SearchMsgReciver();
        reciver.history = history;
        callBack.success(reciver);
    }

    public List<String> getHistory() {
        String json = prefs().getString(mobile, null);
        return json == null ? new ArrayList<>() : new ArrayList<>(JSON.parseArray(json, String.class));
    }

    /** A page of the matches; type "" for all types. A refusal or failure goes to onError. */
    public void searchByesList(String keyword, String type, int page, int perPage, SearchByesCallback callback) {
        DataInvokeUtil.getLanmeLorApi().searchByes(keyword, type == null ? "" : type, page, perPage)
                .map(body -> JSON.parseObject(body.string(), SearchByesItemResult.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(result -> {
                    if (result.state) callback.onSuccess(result); else callback.onError();
                }, error -> callback.onError());
    }

    private SharedPreferences prefs() {
        return AppfacUserSDK.application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
