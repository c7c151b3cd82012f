// Stand-in for the Tencent IM SDK (a native service that can't run here): profiles of the ids.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in user's profile. */
    public TIMUserProfile querySelfProfile() {
        return new TIMUserProfile(TIMManager.getInstance().getLoginUser());
    }

    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        List<TIMUserProfile> profiles = new ArrayList<>();
        for (String id : identifiers) {
            if (id != null && !id.isEmpty()) profiles.add(new TIMUserProfile(id));
        }
        callBack.onSuccess(profiles);
    }
}
