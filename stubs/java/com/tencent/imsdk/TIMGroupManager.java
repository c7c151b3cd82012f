// Stand-in for the Tencent IM SDK (a native service that can't run here): the groups and their
// members, kept in memory.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private final Map<String, Set<String>> groups = new HashMap<>();

    public static class CreateGroupParam {
        public final String type;
        public final String name;
        public String groupId;

        public CreateGroupParam(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    synchronized boolean isMember(String groupId, String user) {
        Set<String> members = groups.get(groupId);
        return members != null && members.contains(user);
    }

    /** Creates the group with the logged-in user as its first member. */
    public synchronized void createGroup(CreateGroupParam param, TIMValueCallBack<String> callBack) {
        // Answers on the calling thread before returning and ignores the group's type and name;
        // the SDK sends the request to the service and answers later.
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            callBack.onError(6014, "not logged in");
        } else if (param.groupId == null || param.groupId.isEmpty() || groups.containsKey(param.groupId)) {
            callBack.onError(10025, "group id in use");
        } else {
            Set<String> members = new HashSet<>();
            members.add(user);
            groups.put(param.groupId, members);
            callBack.onSuccess(param.groupId);
        }
    }

    public synchronized void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        Set<String> members = groups.get(groupId);
        if (user.isEmpty()) {
            callBack.onError(6014, "not logged in");
        } else if (members == null) {
            callBack.onError(10010, "group does not exist");
        } else {
            // The reason is ignored and the user joins at once, whatever the group's type.
            members.add(user);
            callBack.onSuccess();
        }
    }

    public synchronized void quitGroup(String groupId, TIMCallBack callBack) {
        Set<String> members = groups.get(groupId);
        if (members != null && members.remove(TIMManager.getInstance().getLoginUser())) {
            callBack.onSuccess();
        } else {
            callBack.onError(10007, "not a member of the group");
        }
    }
}
