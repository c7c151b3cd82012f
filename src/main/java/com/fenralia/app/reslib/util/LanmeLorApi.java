package com.fenralia.app.reslib.util;

import io.reactivex.Observable;
import org.json.JSONObject;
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

    @GET("api/integral/list")
    Observable<ResponseBody> integralList(@Query("accessToken") String accessToken, @Query("userId") String userId, @Query("type") String type, @Query("page") int page, @Query("pageSize") int pageSize);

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
}
