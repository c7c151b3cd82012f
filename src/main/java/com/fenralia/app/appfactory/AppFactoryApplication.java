package com.fenralia.app.appfactory;

import android.app.Application;

import com.fenralia.app.appfactory.utils.JPushDataInvoker;
import com.fenralia.app.msgpush.AppPush;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.im.sdk.TXImManager;

/** The app's start: sets up what the screens read from the first moment. */
public class AppFactoryApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppfacUserSDK.application = this;
        TXImManager.getInstance().login(this);
        JPushDataInvoker.INSTANCE.initDataInvoker(this);
        if (AppPush.shouldInit(this)) AppPush.initJGPush(this);
    }
}
