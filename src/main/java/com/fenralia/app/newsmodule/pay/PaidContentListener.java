package com.fenralia.app.newsmodule.pay;

/** Gets the content once it is paid for. */
public interface PaidContentListener {
    void onPaidContent(PaidMetas metas);
}
