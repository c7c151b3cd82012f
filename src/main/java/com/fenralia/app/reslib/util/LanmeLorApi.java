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

    @GET("api/author/attention/judge")
    retrofit2.Call<ResponseBody> judgeSpiderAttention(@Query("token") String token, @Query("spider_userid") String spiderUserId, @Query("ids") String ids);

    @GET("api/politics/list")
    Observable<ResponseBody> getPoliticsList(@Query("user_id") String userId, @Query("page") int page);
}
