// Stand-in for the Tencent IM SDK (a native service that can't run here): result of a call.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
