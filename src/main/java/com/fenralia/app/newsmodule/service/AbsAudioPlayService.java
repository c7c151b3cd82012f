package com.fenralia.app.newsmodule.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;

/** Plays one audio stream; bound screens steer it through its AudioPlayBinder. */
public abstract class AbsAudioPlayService extends Service {
    private MediaPlayer player;
    private String url;
    private boolean playing;

    public class AudioPlayBinder extends Binder {
        /** Starts the url (or resumes it when it is the one loaded). */
        public void play(String newUrl) {
            try {
                if (player == null || newUrl != null && !newUrl.equals(url)) {
                    if (player != null) player.release();
                    player = new MediaPlayer();
                    url = newUrl;
                    player.setDataSource(newUrl);
                    player.prepare();
                }
                player.start();
                playing = true;
            } catch (IOException | RuntimeException e) {
                playing = false;
            }
        }

        public void pause() {
            if (player != null && playing) player.pause();
            playing = false;
        }

        public boolean isPlaying() {
            return playing;
        }

        public String getUrl() {
            return url;
        }
    }

    private final AudioPlayBinder binder = new AudioPlayBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (player != null) player.release();
        player = null;
        super.onDestroy();
    }
}
