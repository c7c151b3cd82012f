package com.fenralia.app.model.news;

import java.util.ArrayList;
import java.util.List;

/** One page of a catalog's articles: the articles, whether more pages follow, or the error message. */
public class ArticleListData {
    public boolean state;
    public String message;
    public boolean more;
    public List<ArticleItem> articleList = new ArrayList<>();
}
