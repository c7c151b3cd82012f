/*
 * Plays a muted, looping video from a URL inside a caller-supplied FrameLayout through an
 * IjkMediaPlayer, and sizes a SurfaceView to the video's aspect ratio. The inflated root view and
 * its SurfaceView are created once and reused. Each new URL replaces the player. The root view is
 * moved into the new container, and the loading view hidden, only once the new player is prepared.
 * A SurfaceHolder callback hands the current player the surface whenever it is created.
 */
package com.fenralia.app.newsmodule.utils

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.fenralia.app.newsmodule.R

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class SimpleVideoUtil constructor(val context: Context){

    /**
     * Fixed width-to-height threshold compared against the video's ratio: wider videos fill the
     * container's width, all others fill its height.
     */
    private var containerRatio = 1.78f
    private var mLoadingView: View? = null

    internal var rootView 		: View
    internal var mediaPlayer	: IjkMediaPlayer? = null
    private val surfaceView :SurfaceView
    private var container	: FrameLayout? = null
    private var url	: String? = null
    private val mPhoneStateListener = object : PhoneStateListener() {}
    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.simple_video_layout,null,false)

        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)

        surfaceView = rootView.findViewById(R.id.mSurfaceView)
        surfaceView.holder.setKeepScreenOn(true)
        surfaceView.holder.addCallback(SurfaceCallback())
    }

    inner class SurfaceCallback : SurfaceHolder.Callback{
        override fun surfaceDestroyed(holder: SurfaceHolder?) {
        }
        override fun surfaceCreated(holder: SurfaceHolder) {
            // setData calls setDisplay before the surface may exist, so the current player is
            // given the holder again once the surface is actually created.
            mediaPlayer?.setDisplay(holder)
        }

        override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        }
    }

    /**
     * Repeating the current non-null URL does nothing, so the running player is not restarted. A
     * null URL only forgets the stored URL and leaves any player running, so the next call with
     * the old URL starts over.
     */
    fun setData( container:FrameLayout, url: String?, loadingView: View? = null) {
        if (url != null) {
            if (url == this.url) {
                return
            }
            this.url = url
            try {
                // The old player is stopped and released. A failure is only logged; the old player
                // is dropped and replaced either way.
                mediaPlayer?.stop()
                mediaPlayer?.release()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                mediaPlayer = null
            }
            mediaPlayer = IjkMediaPlayer()

            // This removes every child of the previous container, not only rootView, before the
            // new container is remembered.
            this.container?.removeAllViews()
            this.container = container

            mediaPlayer?.setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener { iMediaPlayer, width: Int, height: Int, sarNum, sarDen ->
                this.container?.let {
                    // For example, a 2000x800 video gives vr 2.5, which is above 1.78, so a
                    // 1080-wide container yields a 1080x432 surface. A 1920x1080 video gives
                    // 1.777, which takes the height branch. The cast below requires the
                    // SurfaceView's parent in the layout to be a RelativeLayout.
                    val vr = width*1.0f/height
                    if(vr>containerRatio){
                        if(surfaceView.layoutParams!=null) {
                            var layoutParams = surfaceView.layoutParams as RelativeLayout.LayoutParams
                            layoutParams.width = it.measuredWidth
                            layoutParams.height =(it.measuredWidth/vr).toInt()
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                            surfaceView.layoutParams = layoutParams
                        }
                    }else{
                        if(surfaceView.layoutParams!=null) {
                            var layoutParams = surfaceView.layoutParams as RelativeLayout.LayoutParams
                            layoutParams.width =(it.measuredHeight*vr).toInt()
                            layoutParams.height = it.measuredHeight
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                            surfaceView.layoutParams = layoutParams
                        }
                    }
                }
            });

            mediaPlayer?.setOnPreparedListener {
                it.start()

                // A view can have only one parent, so rootView is detached from wherever it sits
                // before being added to the current container.
                rootView.parent?.let {
                    (it as ViewGroup).removeView(rootView)
                }
                this.container?.addView(rootView,FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT))

                // This hides the loading view passed to the same setData call whose player just
                // became prepared.
                loadingView?.visibility = View.GONE
            }

            mediaPlayer?.isLooping = true
            mediaPlayer?.setVolume(0.0f, 0.0f)
            mediaPlayer?.setDisplay(surfaceView.holder)
            mediaPlayer?.dataSource = url
            mediaPlayer?.prepareAsync()

            // The loading view from the previous call is hidden, and the new one is shown until
            // this player is prepared.
            this.mLoadingView?.visibility = View.GONE
            this.mLoadingView = loadingView
            mLoadingView?.visibility = View.VISIBLE

        } else {
            this.url = null
        }
    }

}
