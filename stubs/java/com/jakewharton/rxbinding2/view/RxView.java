// Stand-in for RxBinding's RxView: a view's clicks as an Observable (the listener goes when disposed).
package com.jakewharton.rxbinding2.view;

import android.view.View;

import io.reactivex.Observable;

public class RxView {
    public static Observable<Object> clicks(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(v -> {
                if (!emitter.isDisposed()) emitter.onNext(Boolean.TRUE);
            });
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
