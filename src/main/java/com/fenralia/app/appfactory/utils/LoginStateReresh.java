package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

/** Tells every screen that follows the login state that it changed. */
public class LoginStateReresh {
    public static void refresh(UserInfo info, Context context) {
        EventBus.getDefault().post(new LoginEvent());
    }
}
