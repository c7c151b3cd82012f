package com.fenralia.app.cloud.ijkplayersdk.video;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.app.cloud.ijkplayers.listener.VideoPlayerListener;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoObj;
import com.fenralia.app.cloud.ijkplayersdk.video.control.ControlBarViewControl;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.ShareListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The video view the screens drive, with its control bar. Decoding media is a device's work and
 * can't run here: this player shows nothing, but keeps what a player keeps: the queued videos,
 * the line playing, playing or paused, and the position, which runs on the clock while playing
 * and moves on seek.
 */
public class VideoPlayer extends RelativeLayout {
    public interface OnScreenChangeListener {
        void onChange();
    }

    public final ControlBarViewControl controlBarViewControl;
    public final List<MediaVideoObj> mediaObjs = new ArrayList<>();
    public final List<VideoPlayerListener> listhandle = new ArrayList<>();
    public int currentMediaIndex;
    public boolean pagePause;
    public int ChangeQuality;
    public boolean isBeforeChangeQualitPause;
    public boolean begin;
    public boolean showWifiHintView = true;
    public boolean mSeekable;
    public int noFullScreenFlag;
    public boolean statusShowFlag;
    public boolean fullScreenAdd2WindowContentLayer;
    public ViewGroup orginParent;
    public int minHeight;
    public boolean isShowInWebView;
    public boolean isHandModePause;
    private boolean autoPlay = true;
    private boolean playing;
    private boolean prepared;
    private boolean complete;
    private String playingAddress;
    private long position;
    private long playingSince;
    private final View loadingView;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        View controls = LayoutInflater.from(context).inflate(R.layout.video_player_control, this, false);
        addView(controls);
        loadingView = findViewById(R.id.player_loading);
        controlBarViewControl = new ControlBarViewControl(context, this, controls, null);
    }

    public void setOnPlayerListener(VideoPlayerListener listener) {
        listhandle.add(listener);
    }

    public void setSmallView(int visibility) {
        controlBarViewControl.setSmallView(visibility);
    }

    public void setSmallBacBtnActivity(Activity activity) {
        controlBarViewControl.setBackBtnActivity(activity);
    }

    public void setOnShareClickListener(ShareListener listener) {
        controlBarViewControl.setShareListener(listener);
    }

    public void addMediaObjs(MediaVideoObj obj) {
        mediaObjs.add(obj);
    }

    public List<MediaVideoItem> getMediaItemList() {
        if (currentMediaIndex >= mediaObjs.size()) return Collections.emptyList();
        return mediaObjs.get(currentMediaIndex).getMediaItem();
    }

    /** Plays the video at index of the queue from its start, on its first line. */
    public void playobj(int index) {
        currentMediaIndex = index;
        position = 0;
        controlBarViewControl.setSelectedIndex(0);
        controlBarViewControl.refreshLineList();
        controlBarViewControl.showVideoTitleInfo(mediaObjs.get(index).getTitle());
        play(0);
    }

    public void play() {
        play(controlBarViewControl.selectedIndex);
    }

    /** Plays the line at lineIndex; after a change of quality, from the position it was at. */
    public void play(int lineIndex) {
        List<MediaVideoItem> lines = getMediaItemList();
        if (lines.isEmpty()) return;
        playingAddress = lines.get(Math.min(lineIndex, lines.size() - 1)).getAddress();
        if (ChangeQuality > 0) position = ChangeQuality;
        ChangeQuality = 0;
        prepared = true;
        complete = false;
        pagePause = false;
        loadingView.setVisibility(View.GONE);
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        controlBarViewControl.resume_button_playstatus();
    }

    public String getPlayingAddress() {
        return playingAddress;
    }

    public void pause() {
        if (!playing) return;
        position = getcurrentPlayPosition();
        playing = false;
        controlBarViewControl.showPauseButtonView();
    }

    public void stop() {
        playing = false;
        prepared = false;
        position = 0;
    }

    public void stopWithChangeQuality() {
        position = getcurrentPlayPosition();
        playing = false;
        prepared = false;
    }

    public void seek(int ms) {
        position = Math.max(0, ms);
        playingSince = SystemClock.uptimeMillis();
    }

    public long getcurrentPlayPosition() {
        return playing ? position + SystemClock.uptimeMillis() - playingSince : position;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideDamuViewSend() {
    }

    public void hideAdvertiseView() {
    }

    /** Plays; a device would first warn on mobile data. */
    public void checkWifiAndPlay() {
        play();
    }

    public boolean isToggleFullScreenEnable() {
        return true;
    }

    public int getOriginalVideoWidth() {
        return 16;
    }

    public int getOriginalVideoHeight() {
        return 9;
    }

    public void toggleFullScreen(boolean isFullScreen) {
        for (VideoPlayerListener listener : listhandle) listener.ontoggleFullScreen(currentMediaIndex, isFullScreen);
    }
}
