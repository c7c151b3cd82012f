package com.torvarex.project.shanshipin.utils.tiktok

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.dueeeke.videoplayer.controller.IControlComponent

/** The control layer of one short video page (its blurred background); follows the play state. */
class TikTokView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), IControlComponent {
    var playState = 0

    override fun getView(): View = this

    override fun onPlayStateChanged(playState: Int) {
        this.playState = playState
    }
}
