/*
 * Builds one user-behaviour report record. The constructor fills the user, time, device, network
 * and location fields from the given Context and global config, and creates a new session id. The
 * item, action and placement fields are left for the caller to set before the record is sent.
 */
package com.fenralia.app.reslib.util.collect;

import android.content.Context;

import com.fenralia.app.assembly.common.MD5Encoder;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;

import java.util.UUID;

/**
 * 用户行为采集上报数据
 */
public class CollectionBody {
    /**
     * These constants are the values meant for action_type.
     */
    public static final String ACTION_TYPE_EXPOSURE = "exposure";//曝光;
    public static final String ACTION_TYPE_VIEW = "view";//浏览
    public static final String ACTION_TYPE_CLICK = "click";//点击
    public static final String ACTION_TYPE_PLAY = "play";//播放
    public static final String ACTION_TYPE_LIKE = "like";//点赞
    public static final String ACTION_TYPE_COMMENT = "comment";//评论
    public static final String ACTION_TYPE_TIP = "tip";//打赏
    public static final String ACTION_TYPE_FOLLOW = "follow";//关注
    public static final String ACTION_TYPE_UN_FOLLOW = "unfollow";//取消关注
    public static final String ACTION_TYPE_SEARCH = "search";//搜索
    public static final String ACTION_TYPE_CUT = "cut";//裁剪
    public static final String ACTION_TYPE_SHARE = "share";//分享
    public static final String ACTION_TYPE_COLLECT = "collect";//收藏

    /**
     * Every field starts as an empty string. biz_item_id, item_type, action_type, placement_id,
     * action_value and recommend_position keep that value unless the caller sets them.
     */
    public String biz_item_id = "";
    public String item_type = "";
    public String action_type = "";
    public String placement_id = "";
    public String action_time = "";
    public String action_value = "";
    public String user_id = "";
    public String platform = "";
    public String device_id = "";
    public String app_version = "";
    public String net_type = "";
    public String ip = "";
    public String login = "";
    public String report_src = "";
    public String device_model="";
    public String longitude="";
    public String latitude="";
    public String recommend_position="";
    public String city="";
    public String session_id="";

    public CollectionBody(Context context) {
        DeviceInfo info = DeviceInfo.getDeviceInfo(context);
        UserInfo user = UserInfo.getUserInfo(context);
        // A missing user and a logged-out user are handled alike: user_id stays empty and login is
        // "0".
        if (user != null && user.isLogin()) {
            user_id = user.getUserid();
            login = "1";
        } else {
            user_id = "";
            login = "0";
        }

        // The time is stored in seconds: integer division drops the milliseconds, so 1700000000123
        // becomes "1700000000".
        action_time = String.valueOf(System.currentTimeMillis() / 1000);
        platform = "android";
        // The IMEI is MD5-hashed and given a fixed text prefix.
        device_id = "imei_ md5："+MD5Encoder.encode(info.getMobileIMEI());
        app_version = info.getDeviceInfo4Server().app_version;
        net_type = info.netMode;
        ip = Utility.getRandomIp();
        report_src = "1";
        device_model = info.getDeviceInfo4Server().device_model;
        // Location is read from global config once, at construction, so later config changes don't
        // affect an existing body.
        longitude= AppFactoryGlobalConfig.longitude;
        latitude=AppFactoryGlobalConfig.latitude;
        city=AppFactoryGlobalConfig.locationAddress.city;
        // Each new body gets its own random session_id, even when several are built from the same
        // Context.
        session_id= UUID.randomUUID().toString();
    }



}
