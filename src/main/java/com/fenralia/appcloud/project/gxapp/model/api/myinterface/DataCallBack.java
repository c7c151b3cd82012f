package com.fenralia.appcloud.project.gxapp.model.api.myinterface;

/** Results of HttpCent's requests; `what` is the code the caller gave the request. */
public interface DataCallBack {
    void dataBack(Object result, int what);

    void solve(String result);

    void errorBack(String errorMsg, int type);

    void finishBack();
}
