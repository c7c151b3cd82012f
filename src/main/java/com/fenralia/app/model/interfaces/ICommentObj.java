package com.fenralia.app.model.interfaces;

/** Something that can be commented on: its id and its comment count. */
public interface ICommentObj {
    long getId();

    int getCommentCount();

    void setCommentCount(int commentCount);
}
