package com.fenralia.app.newsmodule.addnewslike;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

/** Likes and unlikes an article at the server; the answer (data.meta.count or error) goes to done. */
public class AddLikeDataInvoke {
    /** The kind of content liked (1: article). */
    public int type = 1;
    /** Told the answers of likes made through NewsLikePresenter.initLikes with a plain view. */
    public com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate likesNumUpdate;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void like(String token, long id, boolean add, Consumer<JSONObject> done) {
        disposables.add((add ? DataInvokeUtil.getLanmeLorApi().addSupport(token, String.valueOf(id), type)
                : DataInvokeUtil.getLanmeLorApi().cancelSupport(token, String.valueOf(id), type))
                .map(ResponseBody::string)
                .map(JSON::parseObject)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(done, error -> done.accept(null)));
    }

    public void destory() {
        disposables.clear();
    }
}
