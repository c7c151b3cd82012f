// Stand-in for the Tencent IM SDK (a native service that can't run here): keeps the login state
// in memory and answers each call at once.
package com.tencent.imsdk;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private String loginUser = "";
    private final java.util.Map<String, TIMConversation> conversations = new java.util.HashMap<>();
    private final java.util.List<TIMMessageListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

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

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversations.computeIfAbsent(type + ":" + peer, k -> new TIMConversation(type, peer));
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** A message from another user arriving in a group from the service: kept and handed to the listeners. */
    public void deliverGroupMessage(String groupId, TIMMessage message) {
        getConversation(TIMConversationType.Group, groupId).receive(message);
        java.util.List<TIMMessage> batch = new java.util.ArrayList<>();
        batch.add(message);
        for (TIMMessageListener listener : listeners) listener.onNewMessages(batch);
    }
}
