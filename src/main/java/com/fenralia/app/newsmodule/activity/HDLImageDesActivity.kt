/*
 * Shows a full-screen image with a text block whose content, color and pixel size come from the
 * "other_field" parcelable, titled by the "title" extra. It plays the looping bgm.mp3 asset while
 * the screen is in the foreground: onResume starts it, onPause pauses it and onDestroy releases
 * it.
 */
package com.fenralia.app.newsmodule.activity

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.newsmodule.R

class HDLImageDesActivity : BaseBackActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.activity_h_d_l_image_des
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        val otherFieldBean =
            intent.getParcelableExtra<ComponentItem.OtherFieldBean>("other_field")
        // The steps run in order inside one try. A failure, such as a null or unparseable
        // font_color or a null font_size, skips the rest and leaves those views at their layout
        // defaults.
        try {
            findViewById<ImageView>(R.id.image_src).load(otherFieldBean?.background_img)
            findViewById<TextView>(R.id.tv_des).text = otherFieldBean?.content
            findViewById<TextView>(R.id.tv_des).setTextColor(Color.parseColor(otherFieldBean?.font_color))
            findViewById<TextView>(R.id.tv_des).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                otherFieldBean?.font_size?.toFloat()!!
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Created on the first playVoice call and reused on later resumes, so playback continues from
     * where it was paused.
     */
    var mediaPlayer: MediaPlayer? = null

    /**
     * Prepares the player synchronously from the asset's offset and length the first time, then
     * starts or resumes it. Any error is only printed.
     */
    fun playVoice() {
        try {
            val openFd = assets.openFd("bgm.mp3")
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
                mediaPlayer!!.apply {
                    setDataSource(
                        openFd.fileDescriptor, openFd.startOffset,
                        openFd.length
                    )
                    prepare()
                    isLooping = true
                }
            }
            mediaPlayer!!.start()
        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    override fun onPause() {
        super.onPause()
        mediaPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        playVoice()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the screen is destroyed.
        mediaPlayer?.release()
    }
}
