// Stand-in for the Tencent IM SDK (a native service that can't run here): a message, its
// elements, its sender and the conversation it belongs to.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private TIMConversation conversation;
    private String sender = "";
    private String senderNickname = "";

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    /** Who sent it: set by the service when a message is sent or arrives. */
    public void setSender(String sender, String senderNickname) {
        this.sender = sender;
        this.senderNickname = senderNickname == null ? "" : senderNickname;
    }
}
