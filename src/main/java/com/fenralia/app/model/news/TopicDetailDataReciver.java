package com.fenralia.app.model.news;

import java.util.ArrayList;
import java.util.List;

/** The components (related articles) shown under a detail. */
public class TopicDetailDataReciver extends BaseMessageReciver {
    public List<ArticleItem> componentItems = new ArrayList<>();
}
