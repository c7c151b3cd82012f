// Stand-in for the Tencent IM SDK (a native service that can't run here).
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T result);
}
