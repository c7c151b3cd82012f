/*
 * Declares the CMS server's endpoints for Retrofit: each method names a path relative to the base
 * address, with @Query values added to the URL and @Field values sent as a form body. Most return
 * Observable<ResponseBody>, whose body the subscriber reads once as text. A few return JSONObject
 * through JsonObjectConverterFactory, Response<JSONObject> to keep status and headers, or a Call
 * that the caller must execute or enqueue. Two default methods wrap raw endpoints to hand back
 * parsed JSON.
 */
package com.fenralia.app.reslib.util;

import io.reactivex.Observable;
import org.json.JSONObject;
import retrofit2.Call;
import okhttp3.ResponseBody;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/** The CMS server's endpoints. */
public interface LanmeLorApi {
    /**
     * Answers the app config; loadServerConfig keeps the text of data.meta and fills the
     * otherConfig switches from it.
     */
    @GET("api/config")
    Observable<ResponseBody> getAppConfig();

    @FormUrlEncoded
    @POST("api/user/login")
    Observable<ResponseBody> login(@Field("account") String account, @Field("password") String password);

    /**
     * Numbers go into the URL as decimal text, for example page=2&pageSize=20.
     */
    @GET("api/msgnote/list")
    Observable<ResponseBody> getMsgNoteList(@Query("messageUserId") String messageUserId, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/yunfu/orgmsg/home")
    Observable<ResponseBody> getYunFuOrgMsgHome(@Query("token") String token);

    @GET("api/yunfu/orgmsg/list")
    Observable<ResponseBody> getYunFuOrgMsgList(@Query("token") String token, @Query("orgId") String orgId);

    @FormUrlEncoded
    @POST("api/yunfu/orgmsg/audit")
    Observable<ResponseBody> auditYunFuOrgMsg(@Field("token") String token, @Field("id") String id, @Field("status") String status);

    @GET("api/yunfu/org/mine")
    Observable<ResponseBody> getYunFuMineOrgs(@Query("token") String token);
    /**
     * A null keyword is left out of the query rather than sent empty.
     */
    @GET("api/answer/questions")
    Observable<ResponseBody> getQuestionList(@Query("keyword") String keyword, @Query("userid") String userid, @Query("page") int page, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("api/answer/concern")
    Observable<ResponseBody> addConcern(@Field("interactionId") int interactionId, @Field("userid") String userid, @Field("type") int type, @Field("token") String token);

    @GET("api/answer/question/detail")
    Observable<ResponseBody> getQuestionDetail(@Query("interactionId") int interactionId, @Query("userid") String userid);

    @GET("api/answer/list")
    Observable<ResponseBody> getAnswerList(@Query("interactionId") int interactionId, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/answer/detail")
    Observable<ResponseBody> getAnswerDetail(@Query("answerId") int answerId);

    /**
     * The token travels in the form body, unlike the GET endpoints above that put it in the URL.
     */
    @FormUrlEncoded
    @POST("api/answer/question/add")
    Observable<ResponseBody> addQuestion(@Field("title") String title, @Field("content") String content, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/answer/add")
    Observable<ResponseBody> addAnswer(@Field("interactionId") int interactionId, @Field("content") String content, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/report")
    Observable<ResponseBody> report(@Field("targetUserId") String targetUserId, @Field("reason") String reason, @Field("token") String token);

    /**
     * Used by DataInvokeUtil.integralList, which turns the body into reciver's JSON.
     */
    @GET("api/integral/list")
    Observable<ResponseBody> integralList(@Query("accessToken") String accessToken, @Query("userId") String userId, @Query("type") String type, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Declared as Observable<JSONObject>, so JsonObjectConverterFactory parses the body, and text
     * that isn't JSON ends the stream with an IOException.
     */
    @FormUrlEncoded
    @POST("api/push/bind")
    Observable<JSONObject> bindJpush(@Field("userId") String userId, @Field("registrationId") String registrationId);

    @FormUrlEncoded
    @POST("api/push/unbind")
    Observable<JSONObject> unBindJpush(@Field("userId") String userId);

    @GET("api/search")
    Observable<ResponseBody> searchByes(@Query("keyword") String keyword, @Query("type") String type, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/comment/user")
    Observable<ResponseBody> userCommentList(@Query("userId") String userId, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/user/info")
    Observable<ResponseBody> getUserInfo(@Query("token") String token);

    /**
     * The raw answer, read by getSpiderAuthType below.
     */
    @GET("api/spider/authType")
    Observable<ResponseBody> getSpiderAuthTypeBody();

    /** The verification types (person, business) as JSON. */
    default Observable<JSONObject> getSpiderAuthType() {
        // The body is read once into text and parsed; a JSONException thrown here ends the stream
        // through onError.
        return getSpiderAuthTypeBody().map(body -> new JSONObject(body.string()));
    }

    @GET("api/spider/authorTags")
    Observable<ResponseBody> getAuthorTags(@Query("access_token") String accessToken);

    @GET("api/spider/selfMediaInfo")
    Observable<ResponseBody> getSelfMediaNumberInfo(@Query("spider_userid") String spiderUserId, @Query("access_token") String accessToken);

    @Multipart
    @POST("api/spider/join")
    Observable<ResponseBody> joinSpider(@Query("access_token") String accessToken, @PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> files);

    @FormUrlEncoded
    @POST("api/spider/createAuth")
    Observable<ResponseBody> createAuthBody(@Field("access_token") String accessToken, @Field("tenantid") String tenantId);

    /** Makes the user a creator at once (the simple writing mode). */
    default Observable<JSONObject> createAuth(String accessToken, String tenantId) {
        // Same parsing as getSpiderAuthType: the form answer is read once and parsed into a
        // JSONObject.
        return createAuthBody(accessToken, tenantId).map(body -> new JSONObject(body.string()));
    }

    @GET("api/user/outward")
    Observable<ResponseBody> getOutwardList(@Query("token") String token, @Query("userid") String userid);

    @FormUrlEncoded
    @POST("api/user/captcha")
    Observable<ResponseBody> getMobileCaptcha(@Field("mobile") String mobile, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/user/findpsw")
    Observable<ResponseBody> findPassword(@Field("mobile") String mobile, @Field("password") String password,
                                          @Field("newpassword") String newPassword, @Field("code") String code);

    /**
     * The picture travels as text in a form field, not as a multipart file.
     */
    @FormUrlEncoded
    @POST("api/user/avatar")
    Observable<ResponseBody> uploadUserHead(@Field("userid") String userid, @Field("token") String token,
                                            @Field("version") String version, @Field("image") String imageBase64);

    /**
     * DataInvokeUtil.modifyUserInfo passes null for an empty avatar, so that field is left out.
     */
    @FormUrlEncoded
    @POST("api/user/modify")
    Observable<ResponseBody> modifyUserInfo(@Field("avatar") String avatar, @Field("userid") String userid, @Field("token") String token,
                                            @Field("nickname") String nickname, @Field("intro") String intro);

    @GET("api/agreement")
    Observable<ResponseBody> getAgreement(@Query("type") int type);

    @FormUrlEncoded
    @POST("api/feedback")
    Observable<ResponseBody> sendFeedback(@Field("token") String token, @Field("content") String content, @Field("contact") String contact);

    @FormUrlEncoded
    @POST("api/user/mobile")
    Observable<ResponseBody> modifyMobile(@Field("token") String token, @Field("mobile") String mobile);

    @GET("api/author/info")
    Observable<ResponseBody> getAuthorInfo(@Query("author_id") String authorId, @Query("token") String token);

    @GET("api/author/menu")
    Observable<ResponseBody> getAuthorMenu(@Query("author_id") String authorId);

    @GET("api/author/menu/content")
    Observable<ResponseBody> getAuthorMenuContent(@Query("user_id") String userId, @Query("menu_id") String menuId, @Query("page") int page);

    @FormUrlEncoded
    @POST("api/author/attention")
    Observable<ResponseBody> attention(@Field("token") String token, @Field("author_id") String authorId);

    @FormUrlEncoded
    @POST("api/author/unattention")
    Observable<ResponseBody> unAttention(@Field("token") String token, @Field("author_id") String authorId);

    /**
     * Returns a Call, not an Observable: nothing is sent until the caller runs execute or enqueue,
     * and each Call runs only once unless cloned.
     */
    @GET("api/author/attention/judge")
    retrofit2.Call<ResponseBody> judgeSpiderAttention(@Query("token") String token, @Query("spider_userid") String spiderUserId, @Query("ids") String ids);

    @GET("api/politics/list")
    Observable<ResponseBody> getPoliticsList(@Query("user_id") String userId, @Query("page") int page);
    /**
     * keyword may be null; Retrofit then leaves it out of the URL.
     */
    @GET("api/history/list")
    Observable<ResponseBody> getHistoryList(@Query("userid") String userid, @Query("keyword") String keyword, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * All seven values are sent as form fields; a null one is simply omitted.
     */
    @FormUrlEncoded
    @POST("api/history/add")
    Observable<ResponseBody> addHistory(@Field("userid") String userid, @Field("source_id") String sourceId, @Field("type") String type,
                                        @Field("title") String title, @Field("summary") String summary, @Field("url") String url, @Field("logo") String logo);

    @FormUrlEncoded
    @POST("api/history/delete")
    Observable<ResponseBody> deleteHistory(@Field("userid") String userid, @Field("ids") String ids);

    @FormUrlEncoded
    @POST("api/history/clear")
    Observable<ResponseBody> clearHistory(@Field("userid") String userid);
    /**
     * Same path and query as getComments below; both send an identical request.
     */
    @GET("api/comment/list")
    Observable<ResponseBody> getCommentList(@Query("articleId") String articleId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Shares the path with the three-argument addComment below; this overload also sends the type
     * field.
     */
    @FormUrlEncoded
    @POST("api/comment/add")
    Observable<ResponseBody> addComment(@Field("token") String token, @Field("articleId") String articleId, @Field("type") int type, @Field("content") String content);

    /**
     * The reply list sends userid and type, while the community version below sends only the
     * comment id and paging.
     */
    @GET("api/comment/replies")
    Observable<ResponseBody> getReplyList(@Query("userid") String userid, @Query("type") int type, @Query("commentid") String commentId, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/community/comment/replies")
    Observable<ResponseBody> getCommunityReplyList(@Query("commentid") String commentId, @Query("page") int page, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("api/comment/reply")
    Observable<ResponseBody> addReply(@Field("token") String token, @Field("commentid") String commentId, @Field("content") String content);
    @GET("api/live/programs")
    Observable<ResponseBody> getLiveProgramList(@Query("vid") String vid);

    /**
     * Same path as getArticleObservable and getArticleById; sysGetArticleByIdWithUid runs this
     * Call form on the calling thread.
     */
    @GET("api/article/detail")
    Call<ResponseBody> getArticle(@Query("id") String id, @Query("userid") String userid);

    /**
     * A Call that DataInvokeUtil wraps in JsonCall to get a JSONObject on the main thread.
     */
    @GET("api/article/support/status")
    Call<ResponseBody> getArticleSupport(@Query("id") String id, @Query("userid") String userid, @Query("type") int type);

    /**
     * A like and its undoing post the same fields to two paths.
     */
    @FormUrlEncoded
    @POST("api/article/support")
    Observable<ResponseBody> addSupport(@Field("token") String token, @Field("id") String id, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/article/support/cancel")
    Observable<ResponseBody> cancelSupport(@Field("token") String token, @Field("id") String id, @Field("type") int type);

    @GET("api/collect/status")
    Observable<ResponseBody> getCollectStatus(@Query("token") String token, @Query("id") String id);

    /**
     * Adding and removing a collection send the same token and id fields; getCollectStatus reads
     * the current state.
     */
    @FormUrlEncoded
    @POST("api/collect/add")
    Observable<ResponseBody> addCollect(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("api/collect/remove")
    Observable<ResponseBody> removeCollect(@Field("token") String token, @Field("id") String id);

    /**
     * The parameter is named id here but goes out as articleId.
     */
    @GET("api/comment/list")
    Observable<ResponseBody> getComments(@Query("articleId") String id, @Query("page") int page, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("api/comment/add")
    Observable<ResponseBody> addComment(@Field("token") String token, @Field("articleId") String id, @Field("content") String content);

    /**
     * Used by DataInvokeUtil.getShanShiPinVideos, which reads state and error.description from the
     * answer.
     */
    @GET("api/shanshipin/videos")
    Observable<ResponseBody> getShanShiPinVideos(@Query("id") String id, @Query("page") int page, @Query("pageSize") int pageSize);



    /**
     * The same request as getArticle, but as an Observable that runs when subscribed.
     */
    @GET("api/article/detail")
    Observable<ResponseBody> getArticleObservable(@Query("id") String id, @Query("userid") String userid);


    /**
     * begin and end are longs, sent as decimal text in the URL.
     */
    @GET("api/live/playback")
    Observable<ResponseBody> getLivePlayBack(@Query("url") String url, @Query("auth") String auth, @Query("begin") long begin, @Query("end") long end);

    @GET("api/article/components")
    Observable<ResponseBody> getComponents(@Query("id") String id, @Query("page") int page, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("api/article/read")
    Observable<ResponseBody> readArticle(@Field("id") String id, @Field("type") int type);

    /**
     * Response<JSONObject> keeps the HTTP status and headers; with the RxJava2 adapter, an answer
     * with an error status still arrives as a Response with a null body, instead of failing the
     * stream.
     */
    @GET("api/article/detail")
    Observable<retrofit2.Response<JSONObject>> getArticleById(@Query("id") String id, @Query("os") String os, @Query("userid") String userid, @Query("withDetail") int withDetail, @Query("withComponents") int withComponents);

    /**
     * preview goes into the URL as true or false; DataInvokeUtil.getMicroLiveData passes this
     * Observable straight through.
     */
    @GET("api/microlive/detail")
    Observable<retrofit2.Response<JSONObject>> getMicroLiveData(@Query("preview") boolean preview, @Query("token") String token, @Query("id") String id, @Query("from") String from);

    /** One page of a catalog's articles, in list order. */
    @GET("api/article/list")
    Observable<ResponseBody> getArticleList(@Query("catalogId") String catalogId, @Query("page") int page, @Query("pageSize") int pageSize);
}
