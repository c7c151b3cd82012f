package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

/** The server calls of one invoker: each answer's text goes to done on the main thread. */
class InvokerCall {
    private final CompositeDisposable disposables = new CompositeDisposable();

    void call(Observable<ResponseBody> request, Consumer<String> done, Consumer<Throwable> failed) {
        disposables.add(request.map(ResponseBody::string).compose(RxUtils.schedulersTransformer()).subscribe(done, failed));
    }

    void destory() {
        disposables.clear();
    }
}
