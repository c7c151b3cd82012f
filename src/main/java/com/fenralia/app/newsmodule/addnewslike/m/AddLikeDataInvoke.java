package com.fenralia.app.newsmodule.addnewslike.m;

import com.fenralia.app.model.news.BaseMessageReciver;

/** The like answers' model: the likes request itself is com.fenralia.app.newsmodule.addnewslike.AddLikeDataInvoke. */
public class AddLikeDataInvoke {
    /** The answer to a like or unlike: state, and the article's like count after it. */
    public static class AddLikeDataReciver extends BaseMessageReciver {
        public int count;
    }
}
