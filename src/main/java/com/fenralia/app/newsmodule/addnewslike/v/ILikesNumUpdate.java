package com.fenralia.app.newsmodule.addnewslike.v;

import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;

/** Told the server's answer to a like or unlike. */
public interface ILikesNumUpdate {
    void updateLikesFault(Object data);

    void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data);

    void updateLikesNum(int value);
}
