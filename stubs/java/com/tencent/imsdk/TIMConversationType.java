// Stand-in for the Tencent IM SDK (a native service that can't run here): conversation kinds.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
