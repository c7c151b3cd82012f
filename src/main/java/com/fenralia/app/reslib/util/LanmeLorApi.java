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

    @GET("api/yunfu/orgmsg/home")
    Observable<ResponseBody> getYunFuOrgMsgHome(@Query("token") String token);

    @GET("api/yunfu/orgmsg/list")
    Observable<ResponseBody> getYunFuOrgMsgList(@Query("token") String token, @Query("orgId") String orgId);

    @FormUrlEncoded
    @POST("api/yunfu/orgmsg/audit")
    Observable<ResponseBody> auditYunFuOrgMsg(@Field("token") String token, @Field("id") String id, @Field("status") String status);

    @GET("api/yunfu/org/mine")
    Observable<ResponseBody> getYunFuMineOrgs(@Query("token") String token);
}
