package com.fenralia.app.assembly.interfaces;

/** The answer of a network load: the parsed result, a failure, or other data. */
public interface LoadNetworkBack<T> {
    void Suceess(T result);

    void Failure(Object obj);

    void otherData(String result);
}
