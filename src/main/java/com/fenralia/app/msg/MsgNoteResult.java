/*
 * Holds one page of the user's message notes, with the notes in data.meta and the page counters in
 * data.paging. haveMore reads those counters to decide whether another page follows.
 */
package com.fenralia.app.msg;

import java.util.ArrayList;
import java.util.List;

/** One page of the user's message notes. */
public class MsgNoteResult {
    public boolean state;
    public Data data;

    public static class Data {
        /**
         * Starts empty, so getMeta gives an empty list until setMeta runs; setMeta may still store
         * null.
         */
        private List<MsgNote> meta = new ArrayList<>();
        public Paging paging;

        public List<MsgNote> getMeta() {
            return meta;
        }

        public void setMeta(List<MsgNote> meta) {
            this.meta = meta;
        }
    }

    public static class Paging {
        public int currentPage;
        public int lastPage;
    }

    public static class MsgNote {
        public String title;
        public String content;
        public String createTime;
    }

    /** More pages follow this one. */
    public boolean haveMore() {
        // Any missing part means no more pages. Example: currentPage 2 and lastPage 3 give true,
        // while 3 and 3 give false.
        return data != null && data.paging != null && data.paging.currentPage < data.paging.lastPage;
    }
}
