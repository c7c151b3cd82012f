/*
 * Sends collection records to a remote API and reports the outcome through a callback. Each call
 * takes an observable from CollectApi and applies RxUtils' scheduler transformer. A response whose
 * "state" is 200 passes its "message" to onSuccess, while any other state or an error calls
 * onFail.
 */
package com.fenralia.app.reslib.util.collect

import android.content.Context
import android.util.Log
import com.fenralia.app.user.utils.RxUtils

class CollectTools {
    companion object {

        fun collectBehavior(context: Context, body: CollectionBody, listener: OnCollectListener) {
            CollectApi.getCollectApi().collectBehavior(body).compose(RxUtils.schedulersTransformer())
                .subscribe(
                    {
                        Log.w("CollectTools", it.toString())
                        // Only a state of exactly 200 counts as success, so codes like 201 still
                        // go to onFail.
                        if (it.optInt("state") == 200) {
                            val message = it.optString("message")
                            listener.onSuccess(message)
                        } else {
                            listener.onFail()
                        }
                    }, {
                        // Errors are logged here, but onFail receives no cause.
                        Log.w("CollectTools", it.toString())
                        listener.onFail()
                    })
        }

        /**
         * Same result handling as collectBehavior, but against the collectSearch endpoint.
         */
        fun collectSearch(context: Context, body: CollectionBody, listener: OnCollectListener) {
            CollectApi.getCollectApi().collectSearch(body).compose(RxUtils.schedulersTransformer())
                .subscribe(
                    {
                        Log.w("CollectTools", it.toString())
                        if (it.optInt("state") == 200) {
                            val message = it.optString("message")
                            listener.onSuccess(message)
                        } else {
                            listener.onFail()
                        }
                    }, {
                        Log.w("CollectTools", it.toString())
                        listener.onFail()
                    })
        }

    }

    /**
     * onFail takes no argument, so callers cannot tell a non-200 state from an error.
     */
    interface OnCollectListener {
        fun onSuccess(msg: String)
        fun onFail()
    }
}
