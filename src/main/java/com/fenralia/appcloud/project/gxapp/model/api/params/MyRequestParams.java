package com.fenralia.appcloud.project.gxapp.model.api.params;

import org.xutils.http.RequestParams;

/** A request of this module. */
public class MyRequestParams extends RequestParams {
    public MyRequestParams(String uri) {
        super(uri);
    }
}
