package com.fenralia.app.appfactory.activity.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** What the creator screens' tests share: logging in through the server and picking a file. */
public class CreatorTests {
    /** Logs the account in at the server and keeps the answer as the logged-in user. */
    public static void login(String account, String password) throws Exception {
        String body = DataInvokeUtil.getLanmeLorApi().login(account, password).blockingFirst().string();
        UserInfo.saveUserInfo(JSON.parseObject(body).getJSONObject("data").getString("meta"), RuntimeEnvironment.getApplication());
    }

    /** Answers the activity's last started picker with a new file of that many bytes. */
    public static File pick(Activity activity, String name, int bytes) throws Exception {
        File file = new File(Files.createTempDirectory("pick").toFile(), name);
        Files.write(file.toPath(), new byte[bytes]);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }
}
