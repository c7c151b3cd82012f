package com.dralania.controller;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

/** Loads one page of the politics (questions to a body) list of a user from the server. */
public class PoliticsListController {
    public void loadPage(String userId, int page, DataInvokeCallBack<JSONObject> callBack) {
        DataInvokeUtil.getLanmeLorApi().getPoliticsList(userId, page)
                .map(body -> JSONObject.parseObject(body.string()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(callBack::success, error -> callBack.fault(error.getMessage()));
    }
}
