package com.fenralia.app.newsmodule.adaptor.component

import android.view.View

import org.greenrobot.eventbus.EventBus

/**
 * Keeps [subscriber] on the default EventBus while this view is attached to a window and takes it
 * off when the view is detached, so a recycled holder or a closed screen is not kept by the bus.
 * EventBus throws if the same subscriber is registered twice, so the attach checks first.
 */
fun View.registerOnBusWhileAttached(subscriber: Any) {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            EventBus.getDefault().unregister(subscriber)
        }
    })
}
