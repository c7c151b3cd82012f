package com.fenralia.app.newsmodule.activity

import android.view.View
import android.widget.ImageView
import com.fenralia.app.newsmodule.R

/**
 * The programme list's play control: pauses the live audio when it plays, plays it (the stream
 * loaded, else the live's link) when it does not, and shows the matching icon.
 */
class AudioToggleClickListener(private val activity: ChatLiveProgressListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val binder = activity.serviceBinder
        if (activity.isPlay) {
            binder?.pause()
            activity.isPlay = false
        } else {
            binder?.play(binder.url ?: activity.articleItem?.url)
            activity.isPlay = true
        }
        activity.findViewById<ImageView>(R.id.image_toggle_audio_play).setImageResource(
            if (activity.isPlay) R.drawable.chat_audio_pause else R.drawable.chat_audio_play
        )
    }
}
