/*
 * Models the JSON answers of the organisation endpoints: every result extends Base, which carries
 * a state flag and an optional error, and adds a data object whose meta holds either a list of
 * items (ListData) or one application (ItemData).
 */
package com.torvarex.project.yunfu.model;

import com.torvarex.project.yunfu.adapter.OrgMsgHome;

import java.util.ArrayList;
import java.util.List;

/** The server's answers for the organisation screens: state, data.meta, or error.description. */
public class YunFuResults {
    public static class Error {
        public int code;
        public String description;
    }

    public static class Base {
        public boolean state;
        public Error error;

        /**
         * Null when the answer has no error object, otherwise that error's description.
         */
        public String errorText() {
            return error == null ? null : error.description;
        }
    }

    public static class OrgMsgHomeResult extends Base {
        public ListData<OrgMsgHome> data;
    }

    public static class OrgMsgListResult extends Base {
        public ListData<OrgMsgListItem> data;
    }

    public static class MineOrgResult extends Base {
        public ListData<MineOrgItem> data;
    }

    public static class AuditResult extends Base {
        public ItemData data;
    }

    public static class ListData<T> {
        public List<T> meta = new ArrayList<>();
    }

    public static class ItemData {
        public OrgMsgListItem meta;
    }
}
