package com.fenralia.app.reslib.util;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The CMS server's endpoints. */
public interface LanmeLorApi {
    @GET("api/config")
    Observable<ResponseBody> getAppConfig();

    @FormUrlEncoded
    @POST("api/user/login")
    Observable<ResponseBody> login(@Field("account") String account, @Field("password") String password);

    @GET("api/msgnote/list")
    Observable<ResponseBody> getMsgNoteList(@Query("messageUserId") String messageUserId, @Query("page") int page, @Query("pageSize") int pageSize);
    @GET("api/history/list")
    Observable<ResponseBody> getHistoryList(@Query("userid") String userid, @Query("keyword") String keyword, @Query("page") int page, @Query("pageSize") int pageSize);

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
    @GET("api/comment/list")
    Observable<ResponseBody> getCommentList(@Query("articleId") String articleId, @Query("page") int page, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("api/comment/add")
    Observable<ResponseBody> addComment(@Field("token") String token, @Field("articleId") String articleId, @Field("type") int type, @Field("content") String content);

    @GET("api/comment/replies")
    Observable<ResponseBody> getReplyList(@Query("userid") String userid, @Query("type") int type, @Query("commentid") String commentId, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/community/comment/replies")
    Observable<ResponseBody> getCommunityReplyList(@Query("commentid") String commentId, @Query("page") int page, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("api/comment/reply")
    Observable<ResponseBody> addReply(@Field("token") String token, @Field("commentid") String commentId, @Field("content") String content);
    @GET("api/live/programs")
    Observable<ResponseBody> getLiveProgramList(@Query("vid") String vid);
}
