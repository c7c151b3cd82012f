// Stand-in for the Tencent IM SDK (a native service that can't run here): keeps the login state
// in memory and answers each call at once.
package com.tencent.imsdk;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            if (callBack != null) callBack.onError(6017, "invalid identifier or userSig");
            return;
        }
        loginUser = identifier;
        if (callBack != null) callBack.onSuccess();
    }

    public void logout(TIMCallBack callBack) {
        loginUser = "";
        if (callBack != null) callBack.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** Deletes a conversation and its local messages; false when there is none. */
    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return peer != null && !peer.isEmpty();
    }
}
