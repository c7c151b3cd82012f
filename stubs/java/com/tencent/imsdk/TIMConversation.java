// Stand-in for the Tencent IM SDK (a native service that can't run here): a conversation with a
// peer (a group id for group chats); it keeps the messages sent in it.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    public final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** Sends as the logged-in user; a group message needs the user to be a member of the group. */
    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            callBack.onError(6014, "not logged in");
            return;
        }
        if (type == TIMConversationType.Group && !TIMGroupManager.getInstance().isMember(peer, user)) {
            callBack.onError(10007, "not a member of the group");
            return;
        }
        message.setConversation(this);
        message.setSender(user, TIMFriendshipManager.getInstance().querySelfProfile().getNickName());
        messages.add(message);
        callBack.onSuccess(message);
    }

    void receive(TIMMessage message) {
        message.setConversation(this);
        messages.add(message);
    }
}
