// Stand-in for the Tencent IM SDK (a native service that can't run here): group membership of
// the logged-in user, kept in memory.
package com.tencent.imsdk;

import java.util.HashSet;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private final Set<String> joined = new HashSet<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public synchronized void quitGroup(String groupId, TIMCallBack callBack) {
        if (joined.remove(groupId)) {
            callBack.onSuccess();
        } else {
            callBack.onError(10007, "not a member of the group");
        }
    }
}
