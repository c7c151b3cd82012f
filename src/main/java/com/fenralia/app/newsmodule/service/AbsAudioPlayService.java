package com.fenralia.app.newsmodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * An audio player service. Decoding audio is a device's work and can't run here: the service
 * plays nothing but keeps what a player keeps (the address, playing or paused, the time played)
 * and tells the screens through EventBus (a Boolean: playing) and broadcasts.
 * Actions of the start intent's "Action" extra: 1 play "url", 2 pause, 3 resume, 5 stop.
 */
public abstract class AbsAudioPlayService extends Service {
    public class AudioPlayBinder extends Binder {
        /** Plays the url (or resumes it when it is the one loaded). */
        public void play(String newUrl) {
            if (newUrl != null) url = newUrl;
            setPlaying(url != null && !url.isEmpty());
        }

        public void pause() {
            setPlaying(false);
        }

        public boolean isPlay() {
            return playing;
        }

        public boolean isPlaying() {
            return playing;
        }

        public String getUrl() {
            return url;
        }
    }

    protected String url;
    protected boolean playing;
    private final AudioPlayBinder binder = new AudioPlayBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) return START_NOT_STICKY;
        switch (intent.getIntExtra("Action", 0)) {
            case 1:
                url = intent.getStringExtra("url");
                setPlaying(url != null && !url.isEmpty());
                break;
            case 2:
                setPlaying(false);
                break;
            case 3:
                setPlaying(url != null);
                break;
            case 5:
                url = null;
                setPlaying(false);
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        EventBus.getDefault().post(playing);
    }

    @Override
    public void onDestroy() {
        if (playing) setPlaying(false);
        super.onDestroy();
    }
}
