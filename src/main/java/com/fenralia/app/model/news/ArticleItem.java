package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/** A news article as the CMS hands it out (the fields the detail screens read). */
public class ArticleItem implements Parcelable {
    private long id;
    public int type;
    public String title = "";
    private String content;
    public String video = "";
    public String vid = "";
    public String goodsID = "";
    public String parentId;
    public String extendField = "";
    public String url = "";
    public String logo = "";
    public String hitCount_format = "";
    public String publishdate_format = "";
    private String isComment = "1";
    private int commentCount;
    private int supportCount;
    private int isSupport;
    private int tagsflag;
    public SpiderUser spider_user;
    public String audio = "";
    /** Whether the item is a link to another site. */
    public boolean isLinkNews;
    public String summary = "";
    public long cid;
    public int isAdvertisement;
    public int isBarrage;
    public String referSourceID;
    public Movie movie = new Movie();

    public static class Movie {
        public String isStudyContent = "0";

        public String getIsStudyContent() { return isStudyContent; }
    }

    public static class SpiderUser {
        public String userId;
        public String userImage = "";
        public String userNickName = "";
        public int isAttention;
    }

    public static ArticleItem parse(JSONObject json) {
        ArticleItem item = new ArticleItem();
        item.id = json.optLong("id");
        item.type = json.optInt("type");
        item.title = json.optString("title");
        item.content = json.optString("content", null);
        item.video = json.optString("video");
        item.vid = json.optString("vid");
        item.goodsID = json.optString("goodsID");
        item.parentId = json.optString("parentId", null);
        item.extendField = json.optString("extendField");
        item.url = json.optString("url");
        item.audio = json.optString("audio");
        item.summary = json.optString("summary");
        item.cid = json.optLong("cid");
        item.logo = json.optString("logo");
        item.hitCount_format = json.optString("hitCount_format", json.optString("hitCount"));
        item.publishdate_format = json.optString("publishdate_format", json.optString("publishdate"));
        item.isComment = json.optString("isComment", "1");
        item.commentCount = json.optInt("commentCount");
        item.supportCount = json.optInt("supportCount");
        item.isSupport = json.optInt("isSupport");
        item.tagsflag = json.optInt("tagsflag");
        JSONObject user = json.optJSONObject("spider_user");
        if (user != null) {
            item.spider_user = new SpiderUser();
            item.spider_user.userId = user.optString("userId", null);
            item.spider_user.userImage = user.optString("userImage");
            item.spider_user.userNickName = user.optString("userNickName");
            item.spider_user.isAttention = user.optInt("isAttention");
        }
        return item;
    }

    /** Parses the JSON text of an article; an empty item when the text is not JSON. */
    public static ArticleItem parse(String json) {
        try {
            return parse(new JSONObject(json));
        } catch (Exception e) {
            return new ArticleItem();
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id).put("type", type).put("title", title).put("content", content)
                    .put("video", video).put("vid", vid).put("goodsID", goodsID).put("parentId", parentId)
                    .put("extendField", extendField).put("url", url).put("logo", logo)
                    .put("audio", audio).put("summary", summary).put("cid", cid)
                    .put("hitCount_format", hitCount_format).put("publishdate_format", publishdate_format)
                    .put("isComment", isComment).put("commentCount", commentCount)
                    .put("supportCount", supportCount).put("isSupport", isSupport).put("tagsflag", tagsflag);
            if (spider_user != null) {
                json.put("spider_user", new JSONObject().put("userId", spider_user.userId)
                        .put("userImage", spider_user.userImage).put("userNickName", spider_user.userNickName)
                        .put("isAttention", spider_user.isAttention));
            }
        } catch (JSONException ignore) {
        }
        return json;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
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
    public void setTitle(String title) { this.title = title; }
    public String getAudio() { return audio; }
    public void setAudio(String audio) { this.audio = audio; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getLogo() { return logo; }
    public String getVid() { return vid; }
    public String getGoodsID() { return goodsID; }
    public String getParentId() { return parentId; }
    public long getCid() { return cid; }
    public Movie getMovie() { return movie; }
    public void setIsComment(String isComment) { this.isComment = isComment; }
    public void setIsAdvertisement(int isAdvertisement) { this.isAdvertisement = isAdvertisement; }
    public void setIsBarrage(int isBarrage) { this.isBarrage = isBarrage; }
    public void setReferSourceID(String referSourceID) { this.referSourceID = referSourceID; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
    }

    public static final Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel source) { return parse(source.readString()); }

        @Override
        public ArticleItem[] newArray(int size) { return new ArticleItem[size]; }
    };
}
