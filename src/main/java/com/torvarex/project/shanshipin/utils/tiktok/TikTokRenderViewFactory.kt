/*
 * Supplies the player with a render view that is a bare View. Its setVideoSize passes positive
 * sizes to the callback given to create.
 */
package com.torvarex.project.shanshipin.utils.tiktok

import android.content.Context
import android.view.View
import com.dueeeke.videoplayer.render.IRenderView
import com.dueeeke.videoplayer.render.RenderViewFactory

/** Makes the short video's render view, which hands the video's size to onVideoSize. */
class TikTokRenderViewFactory private constructor(private val onVideoSize: (Int, Int) -> Unit) : RenderViewFactory() {
    override fun createRenderView(context: Context): IRenderView {
        val view = View(context)
        return object : IRenderView {
            override fun setVideoSize(videoWidth: Int, videoHeight: Int) {
                // Sizes of zero or below are dropped, so the callback only sees usable dimensions.
                if (videoWidth > 0 && videoHeight > 0) onVideoSize(videoWidth, videoHeight)
            }

            override fun getView(): View = view
        }
    }

    companion object {
        /**
         * The constructor is private, so Java callers build the factory through this static
         * method.
         */
        @JvmStatic
        fun create(onVideoSize: (Int, Int) -> Unit) = TikTokRenderViewFactory(onVideoSize)
    }
}
