// Stands in for the live-streaming SDK's answer wrapper: a code and its data.
package com.pgc.flive.base;

public class BaseMain<T> {
    private final int code;
    private final T data;

    public BaseMain(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
