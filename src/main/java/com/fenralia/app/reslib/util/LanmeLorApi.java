package com.fenralia.app.reslib.util;

import io.reactivex.Observable;
import retrofit2.Call;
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

    @GET("api/article/detail")
    Call<ResponseBody> getArticle(@Query("id") String id, @Query("userid") String userid);

    @GET("api/article/support/status")
    Call<ResponseBody> getArticleSupport(@Query("id") String id, @Query("userid") String userid, @Query("type") int type);

    @FormUrlEncoded
    @POST("api/article/support")
    Observable<ResponseBody> addSupport(@Field("token") String token, @Field("id") String id, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/article/support/cancel")
    Observable<ResponseBody> cancelSupport(@Field("token") String token, @Field("id") String id, @Field("type") int type);

    @GET("api/collect/status")
    Observable<ResponseBody> getCollectStatus(@Query("token") String token, @Query("id") String id);

    @FormUrlEncoded
    @POST("api/collect/add")
    Observable<ResponseBody> addCollect(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("api/collect/remove")
    Observable<ResponseBody> removeCollect(@Field("token") String token, @Field("id") String id);

    @GET("api/comment/list")
    Observable<ResponseBody> getComments(@Query("id") String id, @Query("page") int page, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("api/comment/add")
    Observable<ResponseBody> addComment(@Field("token") String token, @Field("id") String id, @Field("content") String content);

    @GET("api/shanshipin/videos")
    Observable<ResponseBody> getShanShiPinVideos(@Query("id") String id, @Query("page") int page, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("api/user/follow")
    Observable<ResponseBody> follow(@Field("token") String token, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("api/user/unfollow")
    Observable<ResponseBody> unfollow(@Field("token") String token, @Field("userId") String userId);

    @GET("api/article/detail")
    Observable<ResponseBody> getArticleObservable(@Query("id") String id, @Query("userid") String userid);

    @GET("api/live/programs")
    Observable<ResponseBody> getLivePrograms(@Query("vid") String vid);

    @GET("api/live/playback")
    Observable<ResponseBody> getLivePlayBack(@Query("url") String url, @Query("auth") String auth, @Query("begin") long begin, @Query("end") long end);

    @GET("api/article/components")
    Observable<ResponseBody> getComponents(@Query("id") String id, @Query("page") int page, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("api/article/read")
    Observable<ResponseBody> readArticle(@Field("id") String id, @Field("type") int type);
}
