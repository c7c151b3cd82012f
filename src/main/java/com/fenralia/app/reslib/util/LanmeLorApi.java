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

    @GET("api/user/info")
    Observable<ResponseBody> getUserInfo(@Query("token") String token, @Query("userid") String userid);

    @GET("api/user/outward")
    Observable<ResponseBody> getOutwardList(@Query("token") String token, @Query("userid") String userid);

    @FormUrlEncoded
    @POST("api/user/captcha")
    Observable<ResponseBody> getMobileCaptcha(@Field("mobile") String mobile, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/user/findpsw")
    Observable<ResponseBody> findPassword(@Field("mobile") String mobile, @Field("password") String password,
                                          @Field("newpassword") String newPassword, @Field("code") String code);

    @FormUrlEncoded
    @POST("api/user/avatar")
    Observable<ResponseBody> uploadUserHead(@Field("userid") String userid, @Field("token") String token,
                                            @Field("version") String version, @Field("image") String imageBase64);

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
}
