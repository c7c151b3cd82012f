package com.lanmelor.interfaces;

/** The answer to following or unfollowing an author. */
public interface ILanmeLorAttention {
    void updateAttention(boolean hasAttention);

    void updateAttentionError();

    void updateAttentionError(String description);
}
