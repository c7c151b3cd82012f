/*
 * Wraps the base VideoPlayer as a bare playback surface. The init block strips touch handling, the
 * back button, the loading view, the small view and the built-in control view, then installs one
 * listener that keeps controlView hidden through each playback event it overrides. Callers may
 * assign imageView and mLoadingView, and the listener hides both once the media is prepared or
 * playback errors, so they serve as overlays that show only until playback starts.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl

class XxqaPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0) :
    VideoPlayer(context,attrs,defStyleAttr){
    /**
     * Optional overlays set by the caller; while either is null there is nothing to hide, because
     * every access uses a safe call.
     */
    var imageView:ImageView?=null
    var mLoadingView: View?=null
    init {
        setOnTouchListener(null)
        controlView.visibility=View.GONE
        // Already hidden and detached here, yet the callbacks below still set it to GONE after
        // each super call, so it stays hidden whatever the base handlers do.
        removeView(controlView)
        hideButtonBack()
        hideLoadingView()
        setSmallView(View.GONE)

        setOnPlayerListener(object : VideoPlayerListenerImpl() {
            override fun onPrepared(currentMediaIndex: Int) {
                super.onPrepared(currentMediaIndex)
                this@XxqaPlayer.flag=true
                controlView.visibility=View.GONE
                imageView?.visibility=View.GONE
                mLoadingView?.visibility=View.GONE
            }
            override fun onSeekComplete(currentMediaIndex: Int) {
                super.onSeekComplete(currentMediaIndex)
                controlView.visibility=View.GONE

            }

            override fun onEndBuffer(currentMediaIndex: Int) {
                super.onEndBuffer(currentMediaIndex)
                controlView.visibility=View.GONE
            }

            override fun oncomplete(currentMediaIndex: Int) {
                super.oncomplete(currentMediaIndex)
                controlView.visibility=View.GONE
                centerBigPlayClick()
            }

            override fun onpause(currentMediaIndex: Int) {
                super.onpause(currentMediaIndex)
                controlView.visibility=View.GONE
            }

            override fun onResume(currentMediaIndex: Int) {
                super.onResume(currentMediaIndex)
                controlView.visibility=View.GONE
            }

            override fun onError(currentMediaIndex: Int, arg1: Int, arg2: Int) {
                super.onError(currentMediaIndex, arg1, arg2)
                imageView?.visibility=View.GONE
                mLoadingView?.visibility=View.GONE
            }
        })
    }


}
