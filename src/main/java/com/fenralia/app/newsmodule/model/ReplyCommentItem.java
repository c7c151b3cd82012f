package com.fenralia.app.newsmodule.model;

/** A reply under a comment (parentid); mainComment is the replied comment's text. */
public class ReplyCommentItem {
    public long commentid;
    public long parentid;
    public String userid;
    public String nickname;
    public String avatar;
    public String content;
    public String addtime;
    public String mainComment;
}
