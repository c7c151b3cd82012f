/*
 * Previews the image Uri passed as the "data" extra. On confirm it copies the image into a cache
 * file, uploads that file as the avatar, then writes the returned avatar URL into the user's
 * profile. The upload reply arrives through this activity's success and fault callbacks. The
 * profile update has its own callback, which refreshes the cached user and closes the screen. The
 * UploadHeadDataInvoker is made in onCreate and released in onDestroy.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.net.Uri;
import android.widget.ImageView;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.SimpleScreens;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.appfactory.utils.UploadHeadDataInvoker;
import com.fenralia.app.appfactory.utils.UserInfoUtils;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.xutils.common.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Shows the picked image (the "data" extra) and, when confirmed, makes it the user's avatar. */
public class CropUserHeadActivity extends BaseBackActivity implements DataInvokeCallBack<BaseMessageReciver> {
    private UploadHeadDataInvoker invoker;

    @Override
    public int getLayoutResID() {
        return R.layout.simple_column;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置头像");
        LinearLayout column = SimpleScreens.column(this);
        Uri uri = getIntent().getParcelableExtra("data");
        ImageView image = new ImageView(this);
        image.setId(R.id.simple_image);
        image.setAdjustViewBounds(true);
        Glide.with(this).load(uri).into(image);
        column.addView(image);
        invoker = new UploadHeadDataInvoker(this);
        SimpleScreens.button(column, R.id.simple_button, "确定").setOnClickListener(v -> {
            // The upload needs a file path, so the Uri's bytes are copied to a plain file in the
            // cache dir; each confirm overwrites the same file.
            File copy = new File(getCacheDir(), "avatar_upload.jpg");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop, and each pass
                // writes only the n bytes just read.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (Exception e) {
                // Any failure to open or copy the image shows the failure toast and skips the
                // upload.
                ToastUtil.show(this, R.string.modify_faield);
                return;
            }
            UserInfo user = UserInfo.getUserInfo(this);
            invoker.uploadUserHead(copy.getAbsolutePath(), user.getUserid(), user.getToken(),
                    AppFactoryGlobalConfig.getAppServerConfigInfo(this).getVersion(), this);
        });
    }

    @Override
    public void success(BaseMessageReciver data) {
        if (!data.state) {
            ToastUtil.show(this, data.orginData.optJSONObject("error").optString("description"));
            return;
        }
        // The new avatar's URL sits at data.meta.avatarURL in the upload reply. It is passed on as
        // the first modifyUserInfo argument, with null for the two later values.
        String url = data.orginData.optJSONObject("data").optJSONObject("meta").optString("avatarURL");
        UserInfo user = UserInfo.getUserInfo(this);
        DataInvokeUtil.modifyUserInfo(url, user.getUserid(), user.getToken(), null, null, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The server now holds the new avatar, and refreshing brings the local user copy
                // up to date before the screen closes.
                UserInfoUtils.INSTANCE.refreshUserInfo(getApplicationContext());
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.show(CropUserHeadActivity.this, R.string.modify_faield);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void fault(Object data) {
        ToastUtil.show(this, R.string.modify_faield);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        invoker.destory();
    }
}
