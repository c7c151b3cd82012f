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

import java.io.ByteArrayInputStream;

/** What the creator screens' tests share: logging in through the server and picking a file. */
public class CreatorTests {
    /** Logs the account in at the server and keeps the answer as the logged-in user. */
    public static void login(String account, String password) throws Exception {
        String body = DataInvokeUtil.getLanmeLorApi().login(account, password).blockingFirst().string();
        UserInfo.saveUserInfo(JSON.parseObject(body).getJSONObject("data").getString("meta"), RuntimeEnvironment.getApplication());
    }

    /** Answers the activity's last started picker with a gallery link to that many bytes, as a gallery does. */
    public static void pick(Activity activity, String name, int bytes) {
        Uri uri = Uri.parse("content://media.test/picked/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(new byte[bytes]));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
