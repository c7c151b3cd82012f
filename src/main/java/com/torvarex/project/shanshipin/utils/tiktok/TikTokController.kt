/*
 * A video controller that posts a main-thread tick once startProgress is called. Each tick passes
 * the stored duration and the player's current position to timeProgressListener, then posts itself
 * again one second later while running stays true. stopProgress clears the flag and removes any
 * tick still queued.
 */
package com.torvarex.project.shanshipin.utils.tiktok

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dueeeke.videoplayer.controller.BaseVideoController

/**
 * The short video page's controller: while progress runs, it reports the player's position to
 * timeProgressListener every second.
 */
class TikTokController(context: Context) : BaseVideoController(context) {
    var timeProgressListener: TimeProgressListener? = null
    var duration = 0
    private val handler = Handler(Looper.getMainLooper())
    private var running = false
    private val tick = object : Runnable {
        override fun run() {
            // With no player attached, the tick ends without posting again.
            val player = mControlWrapper ?: return
            timeProgressListener?.onTimeProgress(duration, player.currentPosition.toInt())
            if (running) handler.postDelayed(this, 1000)
        }
    }

    fun startProgress() {
        // This guard keeps a second call from starting a parallel chain of ticks.
        if (running) return
        running = true
        handler.post(tick)
    }

    fun stopProgress() {
        running = false
        handler.removeCallbacks(tick)
    }
}
