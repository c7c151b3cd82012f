/*
 * Runs the settings screen: binds its rows and switches, routes row taps to other screens or
 * actions, and keeps three switches in step with stored or system state. initViewChild wires
 * everything from onCreate and again on every onResume, which then refreshes the font label and
 * resyncs the push switch with the system notification setting. The area switch relies on the
 * shared coordinates in AppFactoryGlobalConfig and, when they are empty, goes through a permission
 * check and a location request. BufferCacheActionTask measures, and on request first clears, the
 * image and web caches off the main thread, then writes the size to the cache label.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.sign.UserAgreementDetailActivity;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.appfactory.view.Switchview;
import com.fenralia.app.assembly.clickutils.NoDoubleClickUtils;
import com.fenralia.app.assembly.util.AppfactoryPermissionUtils;
import com.fenralia.app.assembly.util.DataCleanManager;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.model.view.WebBrowserCookie;
import com.fenralia.app.nav2.ToolBarIconUtilsKt;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.infalte.ImgTxtNewsFontControl;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.sb.live.sdk.AppFacLiveModule;
import com.fenralia.app.sdk.model.sdk_activity.SDKUserTransfer;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.location.AppLocationUtils;
import com.tencent.mmkv.MMKV;
import com.youzan.androidsdk.YouzanSDK;

import java.io.File;
import java.text.DecimalFormat;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionUtils;

/**
 * Views and switches are protected fields so subclasses that override initViewChild or the dialog
 * methods can reach them; taps on every row arrive at the single onClick below.
 */
public class SettingHomeActivity extends BaseBackActivity4NoDetail
        implements View.OnClickListener {
    protected View suggesstionLayout, clearCacheLayout, appUpdateLayout, declareLayout, aboutUpLayout, imgTxtNewsDetailFont, language_choose;
    protected TextView setting_cache, currentFontSize, statement_name;

    protected ImgTxtNewsFontControl imgTxtNewsFontControl;
    Switchview autoplay_switch;
    Switchview pinglun_switch;
    protected View pinglun_switchview;
    AppConfig appConfig;
    /**
     * Holds the most recently shown location hint popup; iniDialog replaces it on each call, and
     * the popup's button dismisses whatever this field refers to at that moment.
     */
    protected PopupWindow popWindow;
    Switchview push_switch;
    View exitAccount;

    /**
     * Row that leads to account cancellation; it is shown only for a logged-in user and, unlike
     * exitAccount, stays visible in the leader build.
     */
    private TextView tvLogoutAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume calls this again, so on first launch the whole setup runs twice: once here and
        // once right after in onResume.
        initViewChild();
    }

    /**
     * Each call creates a new AppConfig, replaces every listener and starts a fresh cache-size
     * task; nothing here stops it from running more than once.
     */
    protected void initViewChild() {
        appConfig = new AppConfig(this);
        setTitle(R.string.setting);
        exitAccount = findViewById(R.id.exitAccount);
        exitAccount.setBackground(
                DefaultBgUtil.generateRoundShapeDrawable(
                        getResources().getDimensionPixelSize(R.dimen.dimen3),
                        DefaultBgUtil.getTintColor(this)
                )
        );
        tvLogoutAccount = findViewById(R.id.tv_logout_account);
        // Both logout rows use this activity as their click listener, so onClick can match them by
        // reference to these fields.
        if (UserInfo.isLogin(this)) {
            exitAccount.setVisibility(View.VISIBLE);
            exitAccount.setOnClickListener(this);
            tvLogoutAccount.setVisibility(View.VISIBLE);
            tvLogoutAccount.setOnClickListener(this);
            // Only the logout row is hidden in that build; the account cancellation row keeps the
            // visibility set above.
            if ("1".equals(getResources().getString(R.string.is_leader))) {//领导版应该是不需要退出操作的哦
                exitAccount.setVisibility(View.GONE);
            }
        } else {
            exitAccount.setVisibility(View.GONE);
            tvLogoutAccount.setVisibility(View.GONE);
        }

        statement_name = findViewById(R.id.statement_name);

        suggesstionLayout = findViewById(R.id.suggesstionLayout);
        clearCacheLayout = findViewById(R.id.clearCacheLayout);
        appUpdateLayout = findViewById(R.id.appUpdateLayout);
        declareLayout = findViewById(R.id.declareLayout);
        aboutUpLayout = findViewById(R.id.aboutUpLayout);
        setting_cache = findViewById(R.id.setting_cache);
        autoplay_switch = findViewById(R.id.autoplay_switch);
        pinglun_switchview = findViewById(R.id.pinglun_switchview);

        pinglun_switch = findViewById(R.id.pinglun_switch);
        pinglun_switch.setColor(Color.parseColor("#FFBE2D"), Color.WHITE);
        autoplay_switch.setColor(Color.parseColor("#FFBE2D"), Color.WHITE);

        push_switch = findViewById(R.id.push_switch);
        push_switch.setColor(Color.parseColor("#FFBE2D"), Color.WHITE);

        // Must come after pinglun_switch is found and appConfig is created, because setAreaSwitch
        // reads both.
        setAreaSwitch();

        //imgTxtNewsDetailFont
        imgTxtNewsDetailFont = Utility.findViewById(mRootView, R.id.imgTxtNewsDetailFont);
        currentFontSize = Utility.findViewById(mRootView, R.id.currentFontSize);

        language_choose = Utility.findViewById(mRootView, R.id.language_choose);
        imgTxtNewsFontControl = new ImgTxtNewsFontControl(this);


        new AppConfig(this);
        push_switch.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview switchview) {
                showOpenPushDialog();


            }

            @Override
            public void toggleToOff(Switchview switchview) {

                showClosePushDialog();

            }
        });


        // Restores the stored choice before the listener is attached; AUTO_PLAY counts as off when
        // it was never written.
        autoplay_switch.toggleSwitch(MMKV.defaultMMKV().decodeBool("AUTO_PLAY", false));
        autoplay_switch.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview switchview) {
                MMKV.defaultMMKV().encode("AUTO_PLAY", true);
                // SET_AUTO_PLAY is written true in both directions, so it records that the user
                // has made a choice at all, not which one.
                MMKV.defaultMMKV().encode("SET_AUTO_PLAY", true);
                autoplay_switch.toggleSwitch(true);
            }

            @Override
            public void toggleToOff(Switchview switchview) {
                MMKV.defaultMMKV().encode("AUTO_PLAY", false);
                MMKV.defaultMMKV().encode("SET_AUTO_PLAY", true);
                autoplay_switch.toggleSwitch(false);
            }
        });

        // Measure-only run: isClearFlag stays false, so the task just reads the cache size and
        // fills setting_cache. Each run gets its own new cached thread pool.
        new BufferCacheActionTask().executeOnExecutor(Executors.newCachedThreadPool());
        suggesstionLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        appUpdateLayout.setOnClickListener(this);
        declareLayout.setOnClickListener(this);
        aboutUpLayout.setOnClickListener(this);
        imgTxtNewsDetailFont.setOnClickListener(this);
        language_choose.setOnClickListener(this);

        // The language row appears only when the is_bird_language resource is exactly "1".
        if ("1".equals(getResources().getString(R.string.is_bird_language))) {
            language_choose.setVisibility(View.VISIBLE);
        } else {
            language_choose.setVisibility(View.GONE);
        }
        // Keeps the layout's default statement text when the server config leaves the name empty.
        if (!TextUtils.isEmpty(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name)) {
            statement_name.setText(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name);
        }
        findViewById(R.id.re_user_agreement_layout).setOnClickListener(this);
        TextView tv_user_agreement = findViewById(R.id.tv_user_agreement);
        // The user agreement row falls back to a fixed label when the server supplies no statement
        // name.
        tv_user_agreement.setText(TextUtils.isEmpty(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name) ? "用户服务协议" : AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name);
        findViewById(R.id.re_privacy_policy_layout).setOnClickListener(this);

    }

    /**
     * The stored show-area flag is honoured only while both coordinates are known. If either one
     * is empty the switch is forced off, whatever was saved, but the saved value itself is not
     * changed.
     */
    protected void setAreaSwitch() {
        Boolean isShowArea = appConfig.isShowArea();
        if (!(TextUtils.isEmpty(AppFactoryGlobalConfig.longitude)) && !(TextUtils.isEmpty(AppFactoryGlobalConfig.latitude))) {
            pinglun_switch.toggleSwitch(isShowArea);
        } else {
            pinglun_switch.toggleSwitch(false);
        }


        pinglun_switch.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview switchview) {
                // Turning on with coordinates present just saves the flag. Without them the switch
                // snaps back off and the permission path runs; only a successful fix in
                // getLocation turns it on and saves true.
                if (!(TextUtils.isEmpty(AppFactoryGlobalConfig.longitude)) && !(TextUtils.isEmpty(AppFactoryGlobalConfig.latitude))) {
                    appConfig.saveShowAreaStatus(true);
                    pinglun_switch.toggleSwitch(true);
                } else {
                    pinglun_switch.toggleSwitch(false);
                    checkLocationPermission();
                }

            }

            @Override
            public void toggleToOff(Switchview switchview) {
                // Turning off needs no location and always saves false.
                appConfig.saveShowAreaStatus(false);
                pinglun_switch.toggleSwitch(false);
            }
        });

    }

    /**
     * Starts a one-shot location request. Both callbacks dispose the helper, so another attempt
     * needs a new call. On success the global address and coordinates are filled in, which also
     * lets later setAreaSwitch runs honour the saved flag.
     */
    protected void getLocation() {
        AppLocationUtils appLocationUtils = new AppLocationUtils();
        appLocationUtils.start(this, new AppLocationUtils.AppLocationListener() {
            @Override
            public void getLocationSuccess(AppLocationUtils.LocationModel locationModel) {
                appLocationUtils.dispose();
                AppFactoryGlobalConfig.locationAddress = locationModel.address;
                AppFactoryGlobalConfig.latitude = locationModel.latitude;
                AppFactoryGlobalConfig.longitude = locationModel.longitude;
                pinglun_switch.toggleSwitch(true);
                new AppConfig(SettingHomeActivity.this).saveShowAreaStatus(true);
            }

            @Override
            public void getLocationFailed() {
                appLocationUtils.dispose();
                pinglun_switch.toggleSwitch(false);
                // On Android 6.0 and later a failure is reported with a short toast; on older
                // versions the hint popup from iniDialog is shown instead.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    ToastUtil.show(SettingHomeActivity.this, "定位失败");
                } else {
                    iniDialog();
                }
            }
        });
    }

    /**
     * On Android 6.0 and later, location is requested only when the permissions are already
     * granted; otherwise the hint popup is shown and no system request is made. If
     * getSplashNormalPermissions returns an empty array, neither happens and the switch stays off.
     * Older versions grant permissions at install time, so the request starts at once.
     */
    protected void checkLocationPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            String[] permissions = AppfactoryPermissionUtils.getSplashNormalPermissions(this);
            if (permissions.length > 0) {
                if (PermissionUtils.hasSelfPermissions(this, getNormalPermissons())) {
                    getLocation();
                } else {
                    iniDialog();
                }
            }
        } else {
            getLocation();
        }
    }

    /**
     * Builds a centred, focusable popup whose message joins two notice strings around the app name
     * with spaces: notice_1 + " " + app_name + " " + notice_2. The transparent background drawable
     * is set because older PopupWindow versions only close on an outside tap or the back key when
     * a background is present.
     */
    protected void iniDialog() {
        View view = View.inflate(this, R.layout.dialog_layout, null);
        TextView sureButton = view.findViewById(R.id.sureButton);
        TextView noticeMessage = view.findViewById(R.id.dialog_notice);
        Resources resources = getResources();
        noticeMessage.setText(resources.getString(R.string.dialog_notice_1) + " " + resources.getString(R.string.app_name) + " " + resources.getString(R.string.dialog_notice_2));
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field rather than a local, so if iniDialog ran again in the meantime
                // this button closes the newer popup.
                popWindow.dismiss();
            }
        });
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.anim.anim_pop_dialog);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_setting_home;
    }


    @Override
    public void onClick(View v) {
        // One guard covers every row: a tap that arrives too soon after the previous one is
        // dropped entirely. Layout rows are matched by id, and the two logout rows by reference to
        // the fields set in initViewChild.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            Intent intent = new Intent();
            if (v.getId() == R.id.aboutUpLayout) {
                intent.setClass(this, AboutUsActivity.class);
                startActivity(intent);

            } else if (v.getId() == R.id.declareLayout) {
                intent.setClass(this, DeclareActivity.class);
                startActivity(intent);

            } else if (v.getId() == R.id.clearCacheLayout) {

                clearBufferHandle();

            } else if (v.getId() == R.id.suggesstionLayout) {
                // When the server config requires login for feedback, a guest is sent to login and
                // this tap ends without opening the feedback screen.
                if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.feedbackLogin) {
                    if (UserInfo.isLogin(this)) {
                        intent.setClass(this, SuggesstionActivity.class);
                        startActivity(intent);
                    } else {
                        LoginUtils.invokeLogin(this);
                    }
                } else {
                    intent.setClass(this, SuggesstionActivity.class);
                    startActivity(intent);
                }


            } else if (v.getId() == R.id.appUpdateLayout) {

            } else if (v.getId() == R.id.imgTxtNewsDetailFont) {
                intent.setClass(this, FontSizeSettingActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.language_choose) {
                intent.setClass(this, LanguageChooseActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.re_user_agreement_layout) {
                UserAgreementDetailActivity.startActivity(this, UserAgreementDetailActivity.TYPE_USER_AGREEMENT, UserAgreementDetailActivity.class);
            } else if (v.getId() == R.id.re_privacy_policy_layout) {
                UserAgreementDetailActivity.startActivity(this, UserAgreementDetailActivity.TYPE_PRIVACY_POLICY, UserAgreementDetailActivity.class);
            } else if (v == exitAccount) {
                // The live module is handed the current user before UserInfo.loginOut clears it,
                // so this line must stay first. Then the toolbar and SDK sessions are reset, and a
                // broadcast carrying an empty UserInfo plus a LoginEvent tell other screens that
                // the user is gone.
                AppFacLiveModule.loginOutReLogin(UserInfo.getUserInfo(this), false);
                UserInfo.loginOut(this);
                ToolBarIconUtilsKt.noLoginUI();
                SDKUserTransfer.mofunLoginOut();
                YouzanSDK.userLogout(this);
                LoginBroadcast.sendLoginStatusBorad(new UserInfo(), this, true);
                EventBus.getDefault().post(new LoginEvent());
                finish();

            } else if (v == tvLogoutAccount) {
                // This only opens the agreement page with TYPE_LOGOUT_ACCOUNT and closes settings. It
                // does not log out here.
                UserAgreementDetailActivity.startActivity(this, UserAgreementDetailActivity.TYPE_LOGOUT_ACCOUNT, UserAgreementDetailActivity.class);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running initViewChild again re-reads login state and stored settings, so changes made on
        // screens opened from here show up on return.
        initViewChild();
        setCurrentFontSize();
        // Brings the push switch back in line with the system after the user returns from
        // notification settings, whatever they chose there.
        checkPush();
    }

    protected void setCurrentFontSize() {
        // Reads the saved article font type and shows its label in the font row. It runs after
        // initViewChild, so currentFontSize and imgTxtNewsFontControl are already set.
        ImgTxtNewsFontControl.TYPE type = imgTxtNewsFontControl.getWebViewFont(this);
        String textSize = imgTxtNewsFontControl.getWebViewFontLabel(type, this);

        currentFontSize.setText(textSize);

    }


    /**
     * The confirmation dialog cannot be cancelled with back or an outside tap. Only the positive
     * button starts a clearing run of the task; cancel just closes the dialog.
     */
    private void clearBufferHandle() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.setting_huancun_dlg));
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BufferCacheActionTask actionTask = new BufferCacheActionTask();
                // Must be set before execution, because onPreExecute reads it to decide whether to
                // clear the WebView and show the progress dialog.
                actionTask.isClearFlag = true;
                actionTask.executeOnExecutor(Executors.newCachedThreadPool());

            }
        }).setNegativeButton(R.string.cancel, null);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The switch reflects only whether the system allows this app's notifications; no app-side
     * push flag is read or written.
     */
    protected void checkPush() {


        NotificationManagerCompat manager = NotificationManagerCompat.from(this);//构建一个NotificationManagerCompat
        boolean isOpened = manager.areNotificationsEnabled();
        if (isOpened) {


            push_switch.toggleSwitch(true);


        } else {

            push_switch.toggleSwitch(false);

        }


    }

    /**
     * Notifications can only be changed in system settings, so turning the switch on just offers
     * to go there. Declining sets the switch back off. Accepting leaves it on until checkPush in
     * onResume reads the real state.
     */
    protected void showOpenPushDialog() {
        Utility.showMessage(SettingHomeActivity.this, getResources().getString(R.string.open_push_permission_title), getResources().getString(R.string.open_push_permission_msg), getString(R.string.open_push_ok), getString(R.string.open_push_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Utility.jumpNotificationSetting(SettingHomeActivity.this);

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                push_switch.toggleSwitch(false);
            }
        }, false);
    }

    /**
     * Mirror of the open dialog: declining puts the switch back on, since nothing was actually
     * turned off.
     */
    protected void showClosePushDialog() {
        Utility.showMessage(SettingHomeActivity.this, getResources().getString(R.string.open_push_permission_title), getResources().getString(R.string.close_push_permission_msg), getString(R.string.open_push_ok), getString(R.string.open_push_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Utility.jumpNotificationSetting(SettingHomeActivity.this);

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                push_switch.toggleSwitch(true);
            }
        }, false);

    }


    /**
     * Works in two modes chosen by isClearFlag: measure only, or clear and then measure. The
     * result is the size of the Glide photo cache in megabytes, so after a clear it shows whatever
     * is left there.
     */
    class BufferCacheActionTask extends AsyncTask<Void, Void, Double> {

        /**
         * Created only in clearing mode; onPostExecute uses its presence to decide whether to
         * dismiss it and show the completion toast.
         */
        SimpleDialog dialog;

        boolean isClearFlag = false;

        @Override
        protected void onPreExecute() {
            if (isClearFlag) {
                // WebView clearing runs here on the main thread, because a WebView must be created
                // and used there, unlike the disk work in doInBackground.
                looperClearWebView();
                dialog = new SimpleDialog(SettingHomeActivity.this);
                dialog.setCancelable(false);
                dialog.updateText(R.string.clearcachetips);
                dialog.show();

            }
        }

        @Override
        protected Double doInBackground(Void... params) {

            File file = Glide.getPhotoCacheDir(SettingHomeActivity.this);

            if (isClearFlag) {

                // Glide's disk cache clear must run off the main thread, which is why it sits here
                // rather than in onPreExecute.
                Glide.get(SettingHomeActivity.this).clearDiskCache();

                // Any failure in these steps is printed and skipped; the size is still measured
                // below.
                try {
                    FileUtil.delDirectory(FileUtil.CACHE);//先删除
                    FileUtil.createDirectory(FileUtil.CACHE);//在创建
                    // Removes the WebView databases by name from the app's database directory;
                    // deleteDatabase returns false rather than throwing when one does not exist.
                    SettingHomeActivity.this.deleteDatabase("webview.db");
                    SettingHomeActivity.this.deleteDatabase("webviewCache.db");
                    SettingHomeActivity.this.deleteDatabase("webviewCookiesChromium.db");
                    SettingHomeActivity.this.deleteDatabase("webviewCookiesChromiumPrivate.db");
                } catch (Throwable e) {

                    e.printStackTrace();
                }
            }

            try {
                // Multiplying by 1.0 makes both divisions floating-point, so 1,572,864 bytes gives
                // 1.5 rather than 1.
                double value = DataCleanManager.getFolderSize(file) * 1.0 / 1024 / 1024;
                try {


                    return value;

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception while measuring reports 0.0, which the label shows as "0MB".
            return 0.0;
        }

        /**
         * Creates a throwaway WebView only to reach its cache, history and form-data clear calls,
         * then clears cookies through WebBrowserCookie.
         */
        protected void looperClearWebView() {
            WebView webView = new WebView(SettingHomeActivity.this);
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            WebBrowserCookie.clearCookie(SettingHomeActivity.this);
        }

        @Override
        protected void onPostExecute(Double number) {

            super.onPostExecute(number);

            // The dialog exists only in clearing mode, so a measure-only run updates the label
            // without a toast.
            if (dialog != null) {
                dialog.dismiss();
                ToastUtil.show(SettingHomeActivity.this, R.string.clearcachecomplete);

            }

            // At most two decimals, with trailing zeros dropped: 5.0 shows as "5MB" and 1.234 as
            // "1.23MB".
            DecimalFormat format = new DecimalFormat("0.##");


            setting_cache.setText(format.format(number) + "MB");
        }
    }
}
