package com.fenralia.app.newsmodule.model;

import java.util.ArrayList;
import java.util.List;

/** A page of the user's comments, each with the article it was written on; more: pages follow. */
public class UserCommentDataReciver {
    public boolean state;
    public String error = "";
    public List<UserComment> commentList = new ArrayList<>();
    public boolean more;

    public static class UserComment {
        public long id;
        public String content;
        public String createTime;
        public long articleId;
        public int articleType;
        public String articleTitle;
        public String articleUrl;
    }

    @Override
    public String toString() {
        return "UserCommentDataReciver{state=" + state + ", comments=" + commentList.size() + ", more=" + more + "}";
    }
}
