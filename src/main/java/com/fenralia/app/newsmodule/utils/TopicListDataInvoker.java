/*
 * Loads one page of components for an id; both public entry points pass only the id, page and size
 * to load, which calls getComponents through InvokerCall. The answer becomes a
 * TopicDetailDataReciver holding the raw JSON, the state and the items parsed from data.meta. The
 * receiver reaches success whatever state says; only a failed request goes to fault.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.TopicDetailDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches the components (related articles) of an article or a topic, one page. */
public class TopicListDataInvoker {
    private final DataInvokeCallBack<TopicDetailDataReciver> callBack;
    private final InvokerCall calls = new InvokerCall();

    public TopicListDataInvoker(DataInvokeCallBack<TopicDetailDataReciver> callBack) {
        this.callBack = callBack;
    }

    public void getTopicDetailById(String topicId, int page, int pageSize) {
        load(topicId, page, pageSize);
    }

    public void getArticleById(String id, String userid, String parentId, int page, int pageSize) {
        load(id, page, pageSize);
    }

    private void load(String id, int page, int pageSize) {
        calls.call(DataInvokeUtil.getLanmeLorApi().getComponents(id, page, pageSize), body -> {
            TopicDetailDataReciver reciver = new TopicDetailDataReciver();
            reciver.orginData = new JSONObject(body);
            // state is recorded for the callback but is not checked here.
            reciver.state = reciver.orginData.optBoolean("state");
            JSONObject data = reciver.orginData.optJSONObject("data");
            JSONArray meta = data == null ? null : data.optJSONArray("meta");
            // A missing data or meta adds nothing to componentItems; a non-object element reaches
            // ArticleItem.parse as null through optJSONObject.
            for (int i = 0; meta != null && i < meta.length(); i++) reciver.componentItems.add(ArticleItem.parse(meta.optJSONObject(i)));
            callBack.success(reciver);
        }, callBack::fault);
    }
}
