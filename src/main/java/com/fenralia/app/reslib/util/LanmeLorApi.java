package com.fenralia.app.reslib.util;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.json.JSONObject;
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
    @GET("api/config")
    Observable<ResponseBody> getAppConfig();

    @FormUrlEncoded
    @POST("api/user/login")
    Observable<ResponseBody> login(@Field("account") String account, @Field("password") String password);

    @GET("api/msgnote/list")
    Observable<ResponseBody> getMsgNoteList(@Query("messageUserId") String messageUserId, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/user/info")
    Observable<ResponseBody> getUserInfo(@Query("token") String token);

    @GET("api/spider/authType")
    Observable<ResponseBody> getSpiderAuthTypeBody();

    /** The verification types (person, business) as JSON. */
    default Observable<JSONObject> getSpiderAuthType() {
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
        return createAuthBody(accessToken, tenantId).map(body -> new JSONObject(body.string()));
    }
}
