package com.fenralia.app.newsmodule.model;

import java.util.ArrayList;
import java.util.List;

/** One page of a comment's replies: the page, the number of pages and the replies. */
public class ReplyListHelper {
    public int page;
    public int pages;
    public List<ReplyCommentItem> replyCommentItemList = new ArrayList<>();
}
