/*
 * Offers two entries, uploading a local video and opening a live room, each gated by a status in
 * the UserInfo loaded in initView. A local upload goes through PickVideoActivity, and the chosen
 * video comes back as a VideoEventBus event. onEvent turns that event into a preview in the
 * UploadVideo popup and a multipart post whose progress drives the popup. The live entry logs the
 * user into the live service with their mobile number and opens LiveRoomActivity on success.
 * EventBus registration in initView is paired with unregistration in onDestroy.
 */
package com.fenralia.appcloud.project.gxapp.view.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.appcloud.project.gxapp.GXConfig;
import com.fenralia.appcloud.project.gxapp.model.api.HttpCent;
import com.fenralia.appcloud.project.gxapp.model.api.myinterface.DataCallBack;
import com.fenralia.appcloud.project.gxapp.model.api.params.MyRequestParams;
import com.fenralia.appcloud.project.gxapp.model.beans.VideoInfo;
import com.fenralia.appcloud.project.gxapp.model.beans.VideoResponse;
import com.fenralia.appcloud.project.gxapp.model.event.VideoEventBus;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.view.activity.PickVideoActivity;
import com.fenralia.appcloud.project.gxapp.view.popup.UploadVideo;
import com.pgc.flive.base.BaseCallBack;
import com.pgc.flive.base.BaseMain;
import com.pgc.flive.manager.FLApiManager;
import com.pgc.flive.model.UserLogin;

import java.io.File;
import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.x;


public class UploadVideoActivity extends BaseBackActivity implements View.OnClickListener, DataCallBack {
    public HttpCent httpCent;
    RelativeLayout rl_local;
    RelativeLayout rl_live;
    /**
     * Read once in initView, so status changes made while this page is open are not seen by
     * onClick.
     */
    UserInfo userInfo;
    /**
     * Popup that shows the chosen video's preview and the upload progress; it is shown when the
     * post starts.
     */
    private UploadVideo uploadVideo;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_upload_video;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    public void initView() {
        userInfo = UserInfo.getUserInfo(this);
        rl_local = findViewById(R.id.rl_local);
        rl_live = findViewById(R.id.rl_live);
        rl_local.setOnClickListener(this);
        rl_live.setOnClickListener(this);
        // Receives the VideoEventBus event carrying the chosen video, which onEvent handles on the
        // main thread, until onDestroy.
        EventBus.getDefault().register(this);
        uploadVideo = new UploadVideo(this);
        httpCent = HttpCent.getInstance(this);

        httpCent.checkName(this, 1);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    public void mToast(String string) {
        if (TextUtils.isEmpty(string))
            return;
        MyUtils.mToast(this, string);
    }

    /**
     * Local status 4 opens the picker, 1 or 3 reports that real-name verification is missing, 2
     * reports it pending, and any other value does nothing. Live status 1, 2 and 3 each show a
     * message, 4 logs in, and other values do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_local) {
            if (userInfo.getStatus() == 4) {
                startActivity(new Intent(this, PickVideoActivity.class));
            } else if (userInfo.getStatus() == 1 || userInfo.getStatus() == 3) {
                mToast(getString(R.string.real_name_state_no));
            } else if (userInfo.getStatus() == 2) {
                mToast(getString(R.string.real_name_state_wait));
            }
        } else if (id == R.id.rl_live) {
            if (userInfo.getLiveStatus() == 1) {
                mToast(getString(R.string.live_state_not));
            } else if (userInfo.getLiveStatus() == 2) {
                mToast(getString(R.string.live_state_wait));
            } else if (userInfo.getLiveStatus() == 3) {
                mToast(getString(R.string.live_state_refusal));
            } else if (userInfo.getLiveStatus() == 4) {
                // Logs in with the mobile number of the stored user. Success opens
                // LiveRoomActivity, tips shows the service's message, and completion and error do
                // nothing.
                FLApiManager.getInstance(this)
                        .loginOtherItem("2", "测试", "gx_news", MyUtils.getUserInfo(this).getMobile(), new BaseCallBack<BaseMain<UserLogin>>() {
                            @Override
                            public void onSuccess(BaseMain<UserLogin> userLoginBaseMain) {
                                startActivity(new Intent(UploadVideoActivity.this, LiveRoomActivity.class));
                            }

                            @Override
                            public void tips(int code, String msg) {
                                mToast(msg);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(String s) {

                            }
                        });
            }
        }
    }

    @Override
    public void solve(String result) {

    }

    @Override
    public void dataBack(Object result, int what) {

    }

    @Override
    public void errorBack(String errorMsg, int type) {

    }

    @Override
    public void finishBack() {

    }

    /**
     * The preview is set from the path before the upload starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEventBus event) {
        VideoInfo videoInfo = event.getVideoInfo();
        uploadVideo.setImage(videoInfo.getPath());
        upload(videoInfo.getPath());
    }

    /**
     * Sends the file as the "file" body part, with access_token and grant_type headers taken from
     * the stored token and the thranscode flag set. The popup appears when the post starts, and on
     * error it is dismissed with a failure toast.
     */
    private void upload(String path) {
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("utils/videoStorage/" + "upload" + "/video"));
        params.addHeader("access_token", MyUtils.getToken(this).getAccess_token());
        params.addHeader("grant_type", MyUtils.getToken(this).getGrant_type());
        params.addBodyParameter("file", new File(path));
        params.addParameter("thranscode", true);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onStarted() {
                uploadVideo.showPopupWindow();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                uploadVideo.dismiss();
                mToast("上传失败！");
            }

            @Override
            public void onFinished() {
            }

            // The progress fraction is rounded to four places. For example, 512 of 2048 bytes
            // gives 0.25, which goes through its string form to a Float for setProcess.
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.e("bigdecmal", div(current, total, 4) + "");
                uploadVideo.setProcess(Float.valueOf(div(current, total, 4) + ""));
            }

            @Override
            public void onSuccess(String result) {
                // The response body is parsed into VideoResponse, whose state picks which toast is
                // shown.
                VideoResponse response = JSONObject.parseObject(result, VideoResponse.class);
                // State 200 shows the success message; any other state shows the server's message.
                if (response.getState() == 200) {
                    mToast("上传成功！");
                } else {
                    mToast(response.message);
                }

            }

            @Override
            public void onWaiting() {
            }
        });
    }

    /**
     * Converting through Double.toString keeps the decimal form the double prints as, rather than
     * its full binary expansion. Rounding is half-up, so div(2, 3, 4) gives 0.6667. A negative
     * scale is rejected, and a divisor of zero throws ArithmeticException.
     */
    public static double div(double dividend, double divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(dividend));
        BigDecimal b2 = new BigDecimal(Double.toString(divisor));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
