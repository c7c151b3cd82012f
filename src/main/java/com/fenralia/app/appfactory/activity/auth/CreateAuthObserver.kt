/*
 * Handles the server reply to a create-authorisation request and reports success or failure on the
 * owning activity. On success it queues OnNextRunnable on the create button after a short delay,
 * while a rejected reply logs the raw JSON.
 */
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
 * Reaches the activity through request.clickListener.activity and hides its loading overlay on
 * every result.
 */
class CreateAuthObserver(val request: CreateAuthRequest) : Observer<JSONObject> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: JSONObject) {
        request.clickListener.activity.loadView?.let {
            it.visibility = View.GONE
        }
        try {
            // A missing or non-boolean "state" counts as failure.
            if (t.optBoolean("state", false)) {
                request.clickListener.activity.toast("认证成功，您可以开始创作")
                // The create view may be absent; then no follow-up runs, but the success toast has
                // already shown.
                request.clickListener.activity.findViewById<TextView>(R.id.text_create)?.postDelayed(OnNextRunnable(this), 20)
            } else {
                request.clickListener.activity.toast("认证失败")
                Log.d(request.clickListener.activity.TAG, t.toString())
            }
        } catch (e: Exception) {
            request.clickListener.activity.toast("认证失败")
            request.clickListener.activity.finish()
            e.printStackTrace()
        }
    }

    /**
     * Network errors only hide the overlay and toast, and the activity stays open.
     */
    override fun onError(e: Throwable) {
        request.clickListener.activity.loadView?.let {
            it.visibility = View.GONE
        }
        e.printStackTrace()
        request.clickListener.activity.toast("认证失败")
    }

    override fun onComplete() {
    }

}
