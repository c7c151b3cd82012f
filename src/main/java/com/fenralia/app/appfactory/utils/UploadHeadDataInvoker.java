/*
 * Reads the image at path, Base64-encodes it without line breaks and uploads it with the user id,
 * token and version. The answer goes through OutwardListDataInvoker.deliver. The last request is
 * kept so destory can cancel it.
 */
package com.fenralia.app.appfactory.utils;

import android.util.Base64;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import java.io.File;
import java.nio.file.Files;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/** Uploads a new avatar image; the answer's data.meta.avatarURL is where the server keeps it. */
public class UploadHeadDataInvoker {
    private final DataInvokeCallBack<BaseMessageReciver> callBack;
    private Disposable running;

    public UploadHeadDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        this.callBack = callBack;
    }

    public void uploadUserHead(String path, String userid, String token, String version,
                               DataInvokeCallBack<BaseMessageReciver> callBack) {
        // The file is read inside fromCallable, so a missing or unreadable file reaches fault
        // instead of throwing at the caller. A callback given here wins over the constructor's.
        // Each call replaces running, so destory cancels only the latest upload.
        running = OutwardListDataInvoker.deliver(Observable.fromCallable(() ->
                        Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP))
                .flatMap(image -> DataInvokeUtil.getLanmeLorApi().uploadUserHead(userid, token, version, image)),
                callBack != null ? callBack : this.callBack);
    }

    public void destory() {
        // Does nothing when no upload was started.
        if (running != null) running.dispose();
    }
}
