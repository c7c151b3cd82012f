/*
 * Holds one page of search results with its paging, and can tell whether later pages follow. data
 * and its parts start non-null so callers can read them before any parser fills them in.
 */
package com.fenralia.app.newsmodule.model;

import java.util.ArrayList;
import java.util.List;

/** A page of search matches: {"state":..,"data":{"meta":[..],"paging":{currentPage,lastPage}}}. */
public class SearchByesItemResult {
    public boolean state;
    /**
     * Starts non-null, with an empty list and zeroed paging, until a parser replaces it.
     */
    public Data data = new Data();

    public static class Paging {
        public int currentPage;
        public int lastPage;
    }

    public static class Data {
        public List<SearchByesitem> meta = new ArrayList<>();
        public Paging paging = new Paging();

        public List<SearchByesitem> getMeta() {
            return meta;
        }
    }

    /** Whether pages follow this one. */
    public boolean haveMore() {
        // currentPage 1 with lastPage 3 gives true; 3 with 3 gives false, and so does a null
        // paging.
        return data.paging != null && data.paging.currentPage < data.paging.lastPage;
    }
}
