/*
 * Starts JPush, records the registration ID, and attaches the app's fixed tags. initJGPush stores
 * the ID in the "jPushId" preferences and a cache file, sets the tags once directly, then creates
 * a static callback and Handler and sends the tags again through setTag. setTag posts MSG_SET_TAGS
 * to the Handler, which calls setAliasAndTags with mTagsCallback. On result code 6002 with a
 * network connection, the callback posts the same tag set again after 60 s. mHandler and
 * mTagsCallback are assigned only inside initJGPush, so setTag depends on initJGPush having run.
 * shouldInit reports whether the current process is the app's main process.
 */
package com.fenralia.app.msgpush;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fenralia.app.assembly.util.FileUtil;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AppPush {

	static String TAG = "JingGuangPush";
	private static final int MSG_SET_TAGS = 1002;
	/**
	 * setTag parses this comma-separated string, and it holds the same three tags that initJGPush
	 * sets directly.
	 */
	static String JGtag = "android,haveCancelNow,appfactory";
	public static void initJGPush(Context con) {

		JPushInterface.setDebugMode(true);
		JPushInterface.init(con);
		final String registerID = JPushInterface.getRegistrationID(con);
		SharedPreferences preference = con.getSharedPreferences(
				"jPushId", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString("jPushId", registerID);
		editor.apply();

		// FileUtil.canSaveFlag is forced to true for this one save, then put back to the value it
		// had before.
		boolean flag_canSave = FileUtil.canSaveFlag ;
		FileUtil.canSaveFlag = true ;
		FileUtil.saveData(registerID, FileUtil.CACHE,"极光初始化返回id.txt");
		Log.d(TAG, "初始化 返回 regist_id : "+ registerID +"  "+FileUtil.canSaveFlag);
		FileUtil.canSaveFlag = flag_canSave ;
		//设置固定标签
		Set<String> tags = new HashSet<String>();
        tags.add("appfactory");
		tags.add("android");
        tags.add("haveCancelNow");
		JPushInterface.setTags(con,tags,new TagAliasCallback(){
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {

			}
		});

		mTagsCallback = new TagAliasCallback() {

			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				String logs;
				switch (code) {
					case 0:
						logs = "Set tag and alias success";
						Log.i(TAG, logs);
						break;

					case 6002:
						logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
						Log.i(TAG, logs);
						if (ExampleUtil.isConnected(con)) {
							// 1000 * 60 gives 60000 ms; the message carries the same tag set, so
							// the retry repeats the request unchanged.
							mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
						} else {
							Log.i(TAG, "No network");
						}
						break;

					default:
						logs = "Failed with errorCode = " + code;
						Log.e(TAG, logs);
				}
			}
		};

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// msg.obj is the Set<String> placed there by setTag or by the retry in
				// mTagsCallback.
				JPushInterface.setAliasAndTags(con, null, (Set<String>)msg.obj, mTagsCallback);
			}
		};

		//设置标签
		setTag(JGtag);

	}

	static Handler mHandler ;

	static TagAliasCallback mTagsCallback;
	//设置标签
	static void setTag(String string) {
		// 检查 tag 的有效性
		if (TextUtils.isEmpty(string)) {
			return;
		}
		// ","隔开的多个 转换成 Set
		String[] sArray = string.split(",");
		// LinkedHashSet keeps the input order and drops repeated tags.
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String sTagItme : sArray) {
			// One item failing the check abandons the whole request, not just that item.
			if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
				return;
			}
			tagSet.add(sTagItme);
		}

		//调用JPush API设置Tag
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));

	}


	static public boolean shouldInit(Context application) {
		Log.d(TAG, " JG_Push_KEY " + application.getResources().getString(R.string.JG_Push_KEY));
		// Returns true only when a running-process entry has this pid and a name equal to the
		// package name; for any other process, or if no entry matches, it returns false.
		ActivityManager am = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = application.getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A failure is logged as a warning and not rethrown.
	 */
	public static void stopCrashHandler(Context applicationContext) {
		try {
			JPushInterface.stopCrashHandler(applicationContext);
		} catch (Exception e) {
			Log.w("APPTAG", e.getMessage());
		}
	}
}
