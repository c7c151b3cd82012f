package com.fenralia.app.sb.live.sdk;

import com.fenralia.app.user.model.UserInfo;

/** The live-room module's view of the logged-in user. */
public class AppFacLiveModule {
    /** The user the live rooms act for; null when none. */
    public static UserInfo liveUser;

    /** Ends the live rooms' session of the user; with reLogin, starts it again for him. */
    public static void loginOutReLogin(UserInfo user, boolean reLogin) {
        liveUser = reLogin && user != null && user.isLogin() ? user : null;
    }
}
