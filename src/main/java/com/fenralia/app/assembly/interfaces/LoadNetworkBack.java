package com.fenralia.app.assembly.interfaces;

/** The answer of a server call: the parsed answer, a failure, or an answer that is no JSON. */
public interface LoadNetworkBack<T> {
    void Suceess(T result);

    void Failure(Object obj);

    void otherData(String result);
}
