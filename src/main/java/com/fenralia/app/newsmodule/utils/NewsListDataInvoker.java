/*
 * Loads one page of a catalog's article list and reports it as an ArticleListData. On a reply with
 * state false, the data carries the error description; otherwise it carries the parsed articles
 * and whether a later page exists.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/** Loads a page of a catalog's articles from the server. */
public class NewsListDataInvoker {
    private final DataInvokeCallBack<ArticleListData> callBack;
    private final InvokerCall calls = new InvokerCall();

    public NewsListDataInvoker(DataInvokeCallBack<ArticleListData> callBack) {
        this.callBack = callBack;
    }

    /** page counts from 1. */
    public void getArticleListById(String catalogId, int page, int pageSize) {
        // A null catalog id is sent as an empty string.
        calls.call(DataInvokeUtil.getLanmeLorApi().getArticleList(catalogId == null ? "" : catalogId, page, pageSize), body -> {
            JSONObject answer = new JSONObject(body);
            ArticleListData data = new ArticleListData();
            data.state = answer.optBoolean("state");
            if (!data.state) {
                JSONObject error = answer.optJSONObject("error");
                // A false state still goes to success, so callers must check data.state before
                // using the list.
                data.message = error == null ? "" : error.optString("description");
                callBack.success(data);
                return;
            }
            JSONObject dataJson = answer.getJSONObject("data");
            JSONArray meta = dataJson.optJSONArray("meta");
            // A missing meta array leaves the article list empty rather than failing.
            for (int i = 0; meta != null && i < meta.length(); i++) data.articleList.add(ArticleItem.parse(meta.getJSONObject(i)));
            JSONObject paging = dataJson.optJSONObject("paging");
            // more is true only when currentPage is below lastPage: page 2 of 5 gives true, and
            // page 5 of 5 gives false. A reply with no paging object also gives false.
            data.more = paging != null && paging.optInt("currentPage") < paging.optInt("lastPage");
            callBack.success(data);
        }, callBack::fault);
    }

    public void destory() {
        calls.destory();
    }
}
