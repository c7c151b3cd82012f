package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

/** An article (or other content item) of the CMS. */
public class ArticleItem implements Parcelable {
    public long id;
    public int type;
    public String title;
    public String summary;
    public String url;
    public String logo;
    public String Author;
    public String referName;
    public String vid;
    public long catalogId;
    public String publishDate_format;

    public ArticleItem() {
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getCatalogId() {
        return catalogId;
    }

    public String getPublishDate_format() {
        return publishDate_format;
    }

    protected ArticleItem(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        title = in.readString();
        summary = in.readString();
        url = in.readString();
        logo = in.readString();
        Author = in.readString();
        referName = in.readString();
        vid = in.readString();
        catalogId = in.readLong();
        publishDate_format = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(url);
        dest.writeString(logo);
        dest.writeString(Author);
        dest.writeString(referName);
        dest.writeString(vid);
        dest.writeLong(catalogId);
        dest.writeString(publishDate_format);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel in) {
            return new ArticleItem(in);
        }

        @Override
        public ArticleItem[] newArray(int size) {
            return new ArticleItem[size];
        }
    };
}
