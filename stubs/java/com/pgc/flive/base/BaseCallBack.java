// Stands in for the live-streaming SDK's result callback.
package com.pgc.flive.base;

public interface BaseCallBack<T> {
    void onSuccess(T t);

    void tips(int code, String msg);

    void onCompleted();

    void onError(String s);
}
