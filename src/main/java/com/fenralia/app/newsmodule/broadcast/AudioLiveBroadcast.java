/*
 * Passes three intent actions from the audio live service to a single handler: a time update,
 * playback complete, and toggle pause. Other actions, and any intent that arrives while no handler
 * is set, are dropped.
 */
package com.fenralia.app.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** What the audio live service tells the screen: the time played, the end, a toggle. */
public class AudioLiveBroadcast extends BroadcastReceiver {
    public interface AudioLiveBroad {
        void updateCurrentTime(Intent intent);

        void audioComplete(Intent intent);

        void togglePauseAudio(Intent intent);
    }

    /**
     * Never read or written in this class. Callers use it to remember whether the receiver is
     * registered.
     */
    public boolean registed;
    public AudioLiveBroad audioLiveBroadHanlder;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing handler or a null action stops the intent here, which also keeps the string
        // switch below from getting a null.
        if (audioLiveBroadHanlder == null || intent.getAction() == null) return;
        // Each action calls exactly one handler method with the full intent, and any action not
        // listed here is ignored.
        switch (intent.getAction()) {
            case "AudioLive_UpdateTime":
                audioLiveBroadHanlder.updateCurrentTime(intent);
                break;
            case "AudioLiveComplete":
                audioLiveBroadHanlder.audioComplete(intent);
                break;
            case "toggle_live_audio":
                audioLiveBroadHanlder.togglePauseAudio(intent);
                break;
        }
    }
}
