/*
 * A comment on an article, carrying its author, text, time and reply count, and able to travel in
 * a Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and CREATOR calls that constructor.
 */
package com.fenralia.app.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A comment on an article, with the number of replies it has. */
public class NewsCommentItem implements Parcelable {
    public long commentid;
    public long articleId;
    public String userid;
    public String nickname;
    public String avatar;
    public String content;
    public String addtime;
    public int replyCount;

    /**
     * No-argument constructor, for building a comment field by field.
     */
    public NewsCommentItem() {
    }

    /**
     * Reads must follow writeToParcel's order and types exactly, or every later field shifts and
     * gets the wrong value.
     */
    protected NewsCommentItem(Parcel in) {
        commentid = in.readLong();
        articleId = in.readLong();
        userid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        content = in.readString();
        addtime = in.readString();
        replyCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(commentid);
        dest.writeLong(articleId);
        dest.writeString(userid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(content);
        dest.writeString(addtime);
        // replyCount goes last, as the constructor reads it last.
        dest.writeInt(replyCount);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    /**
     * Parcel readers look up this CREATOR to rebuild comments and arrays of them.
     */
    public static final Creator<NewsCommentItem> CREATOR = new Creator<NewsCommentItem>() {
        @Override
        public NewsCommentItem createFromParcel(Parcel in) {
            return new NewsCommentItem(in);
        }

        @Override
        public NewsCommentItem[] newArray(int size) {
            return new NewsCommentItem[size];
        }
    };
}
