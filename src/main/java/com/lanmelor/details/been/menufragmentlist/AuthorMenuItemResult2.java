/*
 * Maps one page of a menu's article list: state, then data with the articles and the paging
 * numbers.
 */
package com.lanmelor.details.been.menufragmentlist;

import com.fenralia.app.model.news.ArticleItem;

import java.util.ArrayList;
import java.util.List;

/** One page of the articles of an author's menu. */
public class AuthorMenuItemResult2 {
    private boolean state;
    public Data data;

    public boolean isState() { return state; }

    public void setState(boolean state) { this.state = state; }

    public static class Data {
        /**
         * Meta and Paging are created up front, so a Data built without them still gives an empty
         * article list and zero page numbers rather than null.
         */
        public Meta meta = new Meta();
        public Paging paging = new Paging();
    }

    public static class Meta {
        public List<ArticleItem> article = new ArrayList<>();
    }

    public static class Paging {
        public int currentPage;
        public int lastPage;
    }
}
