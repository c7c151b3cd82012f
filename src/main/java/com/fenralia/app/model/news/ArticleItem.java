/*
 * Models one list article as fastjson binds it from CMS JSON, with nested author, style and
 * study-content objects. JSON text is its one wire format: parse builds items from org.json
 * objects or strings, toJson turns them back, and parcelling writes and reads that same text. It
 * also acts as a follow-status list item, keeping its own status and the nested author's
 * isAttention in step, and as a commentable object through id and commentCount. It can be turned
 * into a news-tip list entry.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.app.model.adaptor.ILanmeLor2ListItemInfo;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;

import java.util.ArrayList;
import java.util.List;

/** One article of a list, as the CMS sends it. Parcelled as its JSON. */
public class ArticleItem implements Parcelable, ILanmeLor2ListItemInfo, com.fenralia.app.model.interfaces.ICommentObj {
    public long id;
    public int type;
    public String title;
    public String summary;
    public String logo;
    public String url;
    public String referName;
    public String publishdate_format;
    public int showreadingcountflag;
    public int hitCount;
    public int commentCount;
    public int interactionCount;
    public String isComment;
    public String goodsID;
    public String prop4;
    public int image_counts;
    /** The images of a photo group, as a JSON array text. */
    public String image;
    public int liveStatus;
    public String spiderId;
    public int spiderStatus;
    /**
     * Null when the JSON has no author; setSpiderStatus and buildBaoLiaoItem check for that.
     */
    public SpiderUser spider_user;
    public CmsCustomStyle cmsCustomStyle;
    /**
     * Nested articles, bound recursively by fastjson into further ArticleItem objects.
     */
    public List<ArticleItem> special;
    /**
     * Excluded from JSON in both directions, so this switch never comes from the server and is
     * lost when the item is parcelled or passed through toJson.
     */
    @JSONField(serialize = false, deserialize = false)
    public ShowSwitch mShowSwitch;
    public String referTarget;
    public String content;
    public String video;
    public String parentId;
    public String extendField;
    public String hitCount_format;
    public int supportCount;
    public int isSupport;
    public int tagsflag;
    public String audio;
    public boolean isLinkNews;
    /** Whether this channel is the one playing now (null: not told). */
    public Boolean isPlayNow;
    /** Set when the item is shown in the short-video style. */
    @JSONField(serialize = false, deserialize = false)
    public boolean shanShiPinVideoStyle;
    public long cid;
    public int isAdvertisement;
    public int isBarrage;
    public String referSourceID;
    /**
     * Starts as an object so getMovie has something to return for items built in code or parsed
     * from JSON that lacks the field.
     */
    public Movie movie = new Movie();
    public String Author;
    public String vid;
    public String publishDate_format;
    public long catalogId;
    /** The comment count as the server words it ("0" when none). */
    public String commentCount_format;
    /** The catalog's own fields for the article, as the server sends them. */
    public Object customColumns;
    public Object customColumn;

    /** The author an article comes from, and whether the reader follows them (1). */
    public static class Movie {
        /**
         * Defaults to "0" when the JSON does not carry this field.
         */
        public String isStudyContent = "0";
        public String getIsStudyContent() { return isStudyContent; }
    }

    public static class SpiderUser {
        public String userId;
        public String userName;
        public String userImage;
        public String userNickName;
        /**
         * Follows spiderStatus whenever setSpiderStatus runs.
         */
        public int isAttention;

        public String getUserId() { return userId; }

        public String getUserName() { return userName; }

        public String getUserImage() { return userImage; }
    }

    /** A style the CMS sets on a single article (0: none) and the images it shows. */
    public static class CmsCustomStyle {
        public int type;
        /**
         * Starts empty, so a style built in code or parsed without imgPath still has a list to
         * read.
         */
        public List<String> imgPath = new ArrayList<>();

        public int getType() { return type; }

        public List<String> getImgPath() { return imgPath; }
    }

    /**
     * getId, getCommentCount and setCommentCount implement ICommentObj, so comment screens can
     * read and update the count on this item.
     */
    public long getId() { return id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getIsComment() { return isComment; }
    public int getCommentCount() { return commentCount; }
    public void setCommentCount(int commentCount) { this.commentCount = commentCount; }
    public int getSupportCount() { return supportCount; }
    public void setSupportCount(int supportCount) { this.supportCount = supportCount; }
    public int getIsSupport() { return isSupport; }
    public void setIsSupport(int isSupport) { this.isSupport = isSupport; }
    public int getTagsflag() { return tagsflag; }
    public String getAudio() { return audio; }
    public void setAudio(String audio) { this.audio = audio; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getVid() { return vid; }
    public String getGoodsID() { return goodsID; }
    public String getParentId() { return parentId; }
    public long getCid() { return cid; }
    public Movie getMovie() { return movie; }
    public void setIsComment(String isComment) { this.isComment = isComment; }
    public void setIsAdvertisement(int isAdvertisement) { this.isAdvertisement = isAdvertisement; }
    public void setIsBarrage(int isBarrage) { this.isBarrage = isBarrage; }
    public void setReferSourceID(String referSourceID) { this.referSourceID = referSourceID; }
    public void setId(long id) { this.id = id; }
    public void setType(int type) { this.type = type; }
    public void setTitle(String title) { this.title = title; }
    public void setUrl(String url) { this.url = url; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getReferTarget() { return referTarget; }
    public void setReferTarget(String referTarget) { this.referTarget = referTarget; }
    public long getCatalogId() { return catalogId; }
    public String getPublishDate_format() { return publishDate_format; }
    public void setCatalogId(long catalogId) { this.catalogId = catalogId; }

    public int getType() { return type; }

    public String getTitle() { return title; }

    public String getSummary() { return summary; }

    public String getLogo() { return logo; }

    public String getUrl() { return url; }

    public String getProp4() { return prop4; }

    public int getImage_counts() { return image_counts; }
    public String getImage() { return image; }
    public void setShanShiPinVideoStyle(boolean value) { shanShiPinVideoStyle = value; }

    public String getPublishdate_format() { return publishdate_format; }

    public SpiderUser getSpider_user() { return spider_user; }

    public CmsCustomStyle getCmsCustomStyle() { return cmsCustomStyle; }

    @Override
    public String getSpiderId() { return spiderId; }

    @Override
    public int getSpiderStatus() { return spiderStatus; }

    @Override
    public void setSpiderStatus(int status) {
        // The item's status and the nested author's isAttention are kept in step; without
        // spider_user, only the item's own status changes.
        spiderStatus = status;
        if (spider_user != null) spider_user.isAttention = status;
    }

    /** The article as a news-tip (baoliao) entry. */
    public BaoNiaoListItem buildBaoLiaoItem() {
        BaoNiaoListItem item = new BaoNiaoListItem();
        item.id = id;
        // Uses the author's user id when spider_user is present, otherwise spiderId.
        item.uid = spider_user != null ? spider_user.userId : spiderId;
        item.title = title;
        item.logo = logo;
        return item;
    }

    public static ArticleItem parse(org.json.JSONObject json) {
        // Goes through the JSON text so both overloads share one parsing path and its fallback.
        return parse(json.toString());
    }

    /** Parses the JSON text of an article; an empty item when the text is not JSON. */
    public static ArticleItem parse(String json) {
        try {
            // fastjson fills the public fields by name; malformed text throws a runtime exception,
            // which is caught below.
            return JSON.parseObject(json, ArticleItem.class);
        } catch (RuntimeException e) {
            // Returns an empty item rather than null; its fields keep their defaults (movie set,
            // numbers 0, others null).
            return new ArticleItem();
        }
    }

    public org.json.JSONObject toJson() {
        try {
            // Round trip through fastjson text into an org.json object; an empty object comes back
            // if org.json cannot read that text.
            return new org.json.JSONObject(JSON.toJSONString(this));
        } catch (org.json.JSONException e) {
            return new org.json.JSONObject();
        }
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole item is written as one JSON string, so fields excluded from JSON (mShowSwitch,
        // shanShiPinVideoStyle) do not survive parcelling.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel source) {
            // Reads back the same string; unlike parse, this call is not wrapped, so a parse
            // exception reaches the caller.
            return JSON.parseObject(source.readString(), ArticleItem.class);
        }

        @Override
        public ArticleItem[] newArray(int size) { return new ArticleItem[size]; }
    };
}
