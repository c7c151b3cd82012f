/*
 * Account-settings screen for the logged-in user: onCreate wires the views and, when a user is
 * logged in, asks OutwardListDataInvoker for the social-binding list, whose success callback
 * parses it for later hand-off to SocialAccountBindingActivity. onResume reloads nickname, mobile
 * and avatar from the stored UserInfo, and clicks route to the sub-screens. Activity results
 * either forward a picked image to the crop screen or, after a mobile change, log the user out and
 * open login. The show-area setting is mirrored across a Switchview and a platform Switch,
 * persisted through AppConfig, and falls back to a permission check and a location fetch when the
 * global coordinates are empty.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvarex.project.shanshipin.bean.OnClosePersonalPage;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.appfactory.utils.OutwardListDataInvoker;
import com.fenralia.app.appfactory.utils.SimpleTitleUtil;
import com.fenralia.app.appfactory.view.Switchview;
import com.fenralia.app.assembly.util.AppfactoryPermissionUtils;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.view.WebBrowserCookie;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.sdk.model.sdk_activity.SDKUserTransfer;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.appcloud.project.gxapp.model.utils.ActivityGroupUtils;
import com.fenralia.location.AppLocationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

/**
 * 账号设置界面
 */
public class UserProfileNewActivity extends BaseBackActivity4NoDetail implements View.OnClickListener,DataInvokeCallBack<BaseMessageReciver> {
	/**
	 * Request codes given to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int CHOOSE_NATIVE_IMAGE = 1;
	public static final int PHOTO_REQUEST_CUT = 2;
	public static final int ModifyMobile = 3;
	protected View modifyPswLayout;
	protected View phoneNumLayout, userNameLayout, userIconLayout, showAreaLayout;
	protected TextView userName;
	protected PopupWindow popWindow;
	protected TextView phoneNum;
	protected ImageView userIcon;
	protected Switchview showAreaSwitch;
	/**
	 * Stays null until success parses a successful response; onClick attaches it as an extra only
	 * when it is non-null.
	 */
	private SocialAccountBindingActivity.OutwardListData outwardListData;
	private OutwardListDataInvoker outwardListDataInvoker;
	private RelativeLayout rvSocialAccountBinding;
	private LinearLayout linearSocialAccountBinding;
	private TextView tvUserIntroduceNumber;
	private EditText edUserIntroduce;
	/**
	 * 简介最多输入文字个数
	 */
	private int maxIntroduceNumber = 60;
	/**
	 * Holds the persisted show-area flag; it is created in onCreate before initView, because
	 * initView reaches setAreaSwitch, which reads it.
	 */
	AppConfig appConfig;
	/**
	 * Platform switch kept in the same state as showAreaSwitch; every handler updates both.
	 */
	private Switch viewSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityGroupUtils.addActivity(this);
		StatusBarUtil.setLightMode(this);
		// Registration is paired with the unregister in onDestroy and is what lets onFinishSelf
		// receive OnClosePersonalPage events.
		EventBus.getDefault().register(this);
		appConfig = new AppConfig(this);
		new SimpleTitleUtil(this, "账号设置", "", null);
		outwardListDataInvoker = new OutwardListDataInvoker(this);
		UserInfo userInfo = UserInfo.getUserInfo(this);
		// The social-binding request is only sent for a logged-in user; its reply arrives in
		// success or fault below.
		if (userInfo.isLogin()) {
			outwardListDataInvoker.getOutwardList(userInfo.getToken(), userInfo.getUserid());
		}
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Values are re-read on every resume so edits made on the nickname or avatar screens show
		// up when the user returns here.
		if (UserInfo.isLogin(this)) {
			UserInfo userInfo = UserInfo.getUserInfo(this);
			userName.setText(userInfo.getNickname());

			phoneNum.setText(userInfo.getMobile());

			setUserImage();
		}

	}

	protected void setUserImage() {
		UserInfo userInfo = UserInfo.getUserInfo(this);
		// The default user logo drawable is passed along with the avatar URL to the rounded
		// loader.
		FunKt.loadRound(userIcon, userInfo.getAvatar(), ContextCompat.getDrawable(this, R.drawable.new_user_logo_login), null);
	}

	protected void initView() {
		setTitle(R.string.profile_data);

		modifyPswLayout = Utility.findViewById(mRootView, R.id.modifyPswLayout);
		phoneNumLayout = Utility.findViewById(mRootView, R.id.phoneNumLayout);
		userNameLayout = Utility.findViewById(mRootView, R.id.userNameLayout);
		userIconLayout = Utility.findViewById(mRootView, R.id.userIconLayout);
		showAreaLayout = Utility.findViewById(mRootView, R.id.showAreaLayout);

		userNameLayout.setOnClickListener(this);
		modifyPswLayout.setOnClickListener(this);
		userIconLayout.setOnClickListener(this);
		phoneNumLayout.setOnClickListener(this);

		showAreaSwitch = Utility.findViewById(mRootView, R.id.showArea_switch);
		viewSwitch = Utility.findViewById(mRootView, R.id.switch_Switch);
		// Called after both switches are looked up, because setAreaSwitch touches showAreaSwitch
		// and viewSwitch.
		setShowArea();
		findViewById(R.id.biometrics).setOnClickListener(this);

		findViewById(R.id.clearAccount).setOnClickListener(this);

		phoneNum = Utility.findViewById(mRootView, R.id.phoneNum);
		userName = Utility.findViewById(mRootView, R.id.userName);
		userIcon = Utility.findViewById(mRootView, R.id.userIcon);
		rvSocialAccountBinding = Utility.findViewById(mRootView, R.id.rv_social_account_binding);
		rvSocialAccountBinding.setOnClickListener(this);
		linearSocialAccountBinding = Utility.findViewById(mRootView, R.id.linear_social_account_binding);
		try {
			OtherFunctionBean otherFunction = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction();
			if (otherFunction != null) {
				// The binding row is hidden unless at least one of qq, wechat or weibo equals 1;
				// for example qq=0, wechat=1, weibo=0 keeps it visible.
				if (otherFunction.getLogin().getQq() != 1 && otherFunction.getLogin().getWechat() != 1 && otherFunction.getLogin().getWeibo() != 1) {
					linearSocialAccountBinding.setVisibility(View.GONE);
				} else {
					linearSocialAccountBinding.setVisibility(View.VISIBLE);
				}
			} else {
				linearSocialAccountBinding.setVisibility(View.GONE);
			}


		} catch (Exception e) {
			// Any exception while reading the login config hides the binding row instead of
			// leaving it in its layout state.
			e.printStackTrace();
			linearSocialAccountBinding.setVisibility(View.GONE);
		}
		tvUserIntroduceNumber = Utility.findViewById(mRootView, R.id.tv_user_introduction_number);
		edUserIntroduce = Utility.findViewById(mRootView, R.id.ed_user_introduction);
		edUserIntroduce.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Remaining count is maxIntroduceNumber minus the current length, so 45 typed
				// characters show "还可输入15字".
				String content = edUserIntroduce.getText().toString();
				int length = content.length();
				tvUserIntroduceNumber.setText(String.format("还可输入%s字", maxIntroduceNumber - length));
			}
		});
	}

	protected void setShowArea() {
		int isShowArea = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_area();

		// An is_area of 0 hides the whole row; any other value goes on to configure the switches.
		if (isShowArea == 0) {
			showAreaLayout.setVisibility(View.GONE);
		} else {
			setAreaSwitch();
		}
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_user_profile2;
	}

	@Override
	public void onClick(View view) {
		// Shared intent for the branches that only set a target class; the password branch builds
		// its own so it can add the title extra.
		Intent intent = new Intent();
		if (modifyPswLayout == view) {
			Intent passwordIntent = new Intent(this, RetrievePasswordActivity.class);
			passwordIntent.putExtra("title", "修改密码");
			startActivity(passwordIntent);
		} else if (userNameLayout == view) {
			intent.setClass(this, ModifyNickNameActivity.class);
			startActivity(intent);
		} else if (phoneNumLayout == view) {
			intent.setClass(this, ModifyPhoneActivity.class);
			// Started for a result so onActivityResult can log the user out once the mobile number
			// has been changed.
			startActivityForResult(intent, ModifyMobile);
		} else if (userIconLayout == view) {
			chooseNativeImage();
		} else if (rvSocialAccountBinding == view) {
			intent.setClass(this, SocialAccountBindingActivity.class);
			if (outwardListData != null) {
				intent.putExtra("outwardListData", outwardListData);
			}
			startActivity(intent);
		} else if (view.getId() == R.id.biometrics) {
			intent.setClass(this, BiometricsActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.clearAccount) {
			UserAgreementDetailActivity.startActivity(this, UserAgreementDetailActivity.TYPE_LOGOUT_ACCOUNT, UserAgreementDetailActivity.class);
		}
	}

	protected void chooseNativeImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.ChoosePhoto)), CHOOSE_NATIVE_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The picked image Uri goes straight to the crop screen; the result code is not checked,
		// only that data and its Uri are present.
		if (requestCode == CHOOSE_NATIVE_IMAGE && data != null && data.getData() != null) {
			gotoCrop(data.getData());
			// 修改手机号成功后退出登录状态
		} else if (requestCode == ModifyMobile && resultCode == RESULT_OK) {
			// A changed mobile ends the session: login state and web cookies are cleared, the
			// login screen is opened, and this screen closes.
			UserInfo.loginOut(this);
			WebBrowserCookie.clearCookie(this);
			in2login();
			finish();
		}
	}

	/**
	 * Any OnClosePersonalPage posted on the bus closes this screen on the main thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFinishSelf(OnClosePersonalPage event) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Runs before unregistering and before super.onDestroy, while the introduction EditText
		// can still be read.
		refreshUserIntroduce();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void refreshUserIntroduce() {
		String content = edUserIntroduce.getText().toString();
		// TODO 刷新用户简介
	}

	@Override
	public void finish() {
		super.finish();

		// Read after super.finish, so the status reflects any logout done just before, as in the
		// mobile-change path.
		UserInfo userInfo = UserInfo.getUserInfo(this);
		if (!userInfo.isLogin()) {
			SDKUserTransfer.mofunLoginOut();
		}

		// Every finish, including the one triggered by onFinishSelf, broadcasts the login status
		// and posts a LoginEvent.
		LoginBroadcast.sendLoginStatusBorad(userInfo, this, true);
		EventBus.getDefault().post(new LoginEvent());
	}

	protected void in2login() {
		ToastUtil.show(this, R.string.update_userinfo_relogin);
		LoginUtils.invokeLogin(this);
	}

	protected void gotoCrop(Uri uri) {
		Intent intent = new Intent();
		// The crop screen receives the picked Uri under the "data" extra.
		intent.putExtra("data", uri);
		intent.setClass(this, CropUserHeadActivity.class);
		startActivity(intent);
	}

	// 打开弹出框
	protected void iniDialog() {
		View contentView = View.inflate(this, R.layout.dialog_layout, null);
		TextView sureButton = (TextView) contentView.findViewById(R.id.sureButton);
		TextView dialogNotice = (TextView) contentView.findViewById(R.id.dialog_notice);
		Resources resources = getResources();
		// Notice text is built as first notice string, app name and second notice string, joined
		// by single spaces.
		dialogNotice.setText(resources.getString(R.string.dialog_notice_1) + " " +
			resources.getString(R.string.app_name) + " " +
			resources.getString(R.string.dialog_notice_2));
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});

		// The popup is kept in a field so the confirm button's listener can dismiss it.
		popWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popWindow.setTouchable(true);
		popWindow.setAnimationStyle(R.anim.anim_pop_dialog);
		popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Shown centered over the root view with no offset.
		popWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);


	}

	protected void setAreaSwitch() {

		// Persisted choice; it is applied to the switches only when both global coordinates are
		// present.
		final Boolean showArea = appConfig.isShowArea();
		// 定位地址为空时switch处于关闭状态
		if (TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) || TextUtils.isEmpty(AppFactoryGlobalConfig.latitude)) {
			// Without coordinates both switches show off, whatever the stored flag says.
			showAreaSwitch.toggleSwitch(false);
			viewSwitch.setChecked(false);
		} else {
			showAreaSwitch.toggleSwitch(showArea);
			viewSwitch.setChecked(showArea);
		}

		viewSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// At click time isChecked already holds the new state, so true means the user is
				// turning the setting on.
				if (viewSwitch.isChecked()) {
					if (TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) || TextUtils.isEmpty(AppFactoryGlobalConfig.latitude)) {
						// The custom switch is forced off while the platform switch stays checked
						// until getLocation reports success or failure.
						showAreaSwitch.toggleSwitch(false);
						checkLocationPermission();

					} else {
						appConfig.saveShowAreaStatus(true);
						showAreaSwitch.toggleSwitch(true);
					}
				} else {
					// Turning off never needs a location, so the flag is saved as false at once.
					appConfig.saveShowAreaStatus(false);
					showAreaSwitch.toggleSwitch(false);
				}
			}

		});

		// Same rules as the platform switch's click handler, for taps on the custom switch.
		showAreaSwitch.setOnStateChangedListener(new Switchview.OnStateChangedListener() {

			@Override
			public void toggleToOn(Switchview switchview) {

				if (TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) || TextUtils.isEmpty(AppFactoryGlobalConfig.latitude)) {
					showAreaSwitch.toggleSwitch(false);
					checkLocationPermission();

				} else {
					appConfig.saveShowAreaStatus(true);
					showAreaSwitch.toggleSwitch(true);
				}
			}

			@Override
			public void toggleToOff(Switchview switchview) {

				appConfig.saveShowAreaStatus(false);
				showAreaSwitch.toggleSwitch(false);
			}

		});
	}

	//获取位置
	protected void getLocation() {
		// Both callbacks dispose the location helper before doing anything else.
		AppLocationUtils appLocationUtil = new com.fenralia.location.AppLocationUtils();
		appLocationUtil.start(this, new com.fenralia.location.AppLocationUtils.AppLocationListener() {
			@Override
			public void getLocationSuccess(com.fenralia.location.AppLocationUtils.LocationModel locationModel) {
				appLocationUtil.dispose();
				// Storing the result in the global config makes later coordinate checks pass, so
				// the next toggle saves directly without fetching.
				AppFactoryGlobalConfig.locationAddress = locationModel.address;

				AppFactoryGlobalConfig.latitude = locationModel.latitude;
				AppFactoryGlobalConfig.longitude = locationModel.longitude;

				showAreaSwitch.toggleSwitch(true);
				viewSwitch.setChecked(true);
				AppConfig appConfig = new AppConfig(UserProfileNewActivity.this);
				// The on state is saved through a fresh AppConfig built from this activity.
				appConfig.saveShowAreaStatus(true);
			}

			@Override
			public void getLocationFailed() {
				appLocationUtil.dispose();
				showAreaSwitch.toggleSwitch(false);
				viewSwitch.setChecked(false);
				// From Android M onward only a toast is shown; older versions show the location
				// notice popup.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
					ToastUtil.show(UserProfileNewActivity.this, "定位失败");
				} else {
					iniDialog();
				}
			}
		});
	}

	//检查位置权限
	protected void checkLocationPermission() {

		// From Android M, location is fetched only when the splash permission list is non-empty
		// and those permissions are granted; otherwise the notice popup appears, and with an empty
		// list nothing happens.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

			if (AppfactoryPermissionUtils.getSplashNormalPermissions(this).length > 0) {

				if (PermissionUtils.hasSelfPermissions(this, getNormalPermissons())) {
					getLocation();
				} else {
					iniDialog();
				}
			}
		} else {
			// Before Android M permissions are granted at install, so the location is fetched
			// directly.
			getLocation();
		}
	}

	@Override
	public void success(BaseMessageReciver data) {
		if (data.state) {
			// The "data" field of the raw response is parsed with Gson; when state is false the
			// previous value is kept.
			outwardListData = new Gson().fromJson(data.orginData.optString("data"), SocialAccountBindingActivity.OutwardListData.class);
		}
	}

	/**
	 * Failures are ignored, leaving outwardListData as it was, so the binding screen opens without
	 * the extra.
	 */
	@Override
	public void fault(Object reciver) {

	}

	//设置状态栏背景
	@Override
	public int getStatusBarColor() {
		// White status bar, used together with the light status-bar mode set in onCreate.
		return Color.WHITE;
	}

	@Override
	public boolean showTitleBar() {
		return false;
	}

	@Override
	protected boolean whenOfflineFinishPage() {
		return true;
	}

}
