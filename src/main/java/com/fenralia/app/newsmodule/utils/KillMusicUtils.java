/*
 * Controls the audio players in two ways. The live player is a service that is started with an
 * Action extra or stopped outright, while the on-demand player receives broadcasts carrying an
 * Action extra.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;

import com.fenralia.app.newsmodule.service.AudioLivePlayService;

/** Commands to the audio players: the live player's service, and the on-demand player's broadcast. */
public class KillMusicUtils {
    public static final String AUDIO_VOD_ACTION = "AudioVod_Action";

    public static void stopAudioLive(Context context) {
        context.stopService(new Intent(context, AudioLivePlayService.class));
    }

    public static void audioLiveAction(Context context, int action) {
        // startService delivers the extra to the service's onStartCommand, starting the service
        // first if it is not running.
        context.startService(new Intent(context, AudioLivePlayService.class).putExtra("Action", action));
    }

    public static void stopAudioVod(Context context) {
        audioVodAction(context, 2);
    }

    public static void audioVodAction(Context context, int action) {
        context.sendBroadcast(new Intent(AUDIO_VOD_ACTION).putExtra("Action", action));
    }
}
