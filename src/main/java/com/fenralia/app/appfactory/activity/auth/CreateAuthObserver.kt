package com.fenralia.app.appfactory.activity.auth

import android.util.Log
import android.view.View
import android.widget.TextView

import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.toast

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.json.JSONObject

/**
 * Reaches the activity through outer.outer.outer and hides its loading overlay on every result.
 */
class CreateAuthObserver(val outer: CreateAuthRequest) : Observer<JSONObject> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: JSONObject) {
        outer.outer.outer.loadView?.let {
            it.visibility = View.GONE
        }
        try {
            // A response without "state" counts as a failure.
            if (t.optBoolean("state", false)) {
                outer.outer.outer.toast("认证成功，您可以开始创作")
                // Runs 20 ms later, and only if text_create is found.
                outer.outer.outer.findViewById<TextView>(R.id.text_create)?.postDelayed(OnNextRunnable(this), 20)
            } else {
                outer.outer.outer.toast("认证失败")
                Log.d(outer.outer.outer.TAG, t.toString())
            }
        } catch (e: Exception) {
            outer.outer.outer.toast("认证失败")
            outer.outer.outer.finish()
            e.printStackTrace()
        }
    }

    override fun onError(e: Throwable) {
        outer.outer.outer.loadView?.let {
            it.visibility = View.GONE
        }
        e.printStackTrace()
        outer.outer.outer.toast("认证失败")
    }

    override fun onComplete() {
    }

}
