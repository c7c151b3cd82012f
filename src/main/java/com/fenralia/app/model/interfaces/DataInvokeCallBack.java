package com.fenralia.app.model.interfaces;

/** The answer of a server call: success with the parsed data, fault with the error. */
public interface DataInvokeCallBack<T> {
    void success(T data);

    void fault(Object data);
}
