package com.fenralia.app.newsmodule.utils;

/** An author was followed (isAttention 1) or unfollowed (0). */
public class SpiderAttention {
    public final String userId;
    public final int isAttention;

    public SpiderAttention(String userId, int isAttention) {
        this.userId = userId;
        this.isAttention = isAttention;
    }
}
