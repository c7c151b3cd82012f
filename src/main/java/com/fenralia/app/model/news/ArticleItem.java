package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

/** An article of the CMS as lists and detail screens hand it on. */
public class ArticleItem implements Parcelable {
    private long id;
    private int type;
    private String title;
    private String url;
    private String logo;
    private String referTarget;
    private long catalogId;

    public ArticleItem() {
    }

    protected ArticleItem(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        title = in.readString();
        url = in.readString();
        logo = in.readString();
        referTarget = in.readString();
        catalogId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(logo);
        dest.writeString(referTarget);
        dest.writeLong(catalogId);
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

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getReferTarget() { return referTarget; }
    public void setReferTarget(String referTarget) { this.referTarget = referTarget; }
    public long getCatalogId() { return catalogId; }
    public void setCatalogId(long catalogId) { this.catalogId = catalogId; }
}
