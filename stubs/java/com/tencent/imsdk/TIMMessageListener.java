// Stand-in for the Tencent IM SDK (a native service that can't run here).
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
