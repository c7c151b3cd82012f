/*
 * Simulates a player for the screens. Videos are queued in mediaObjs, and playobj or playVideobj
 * picks one. play then picks a line of it by index, marks it playing and prepared, starts the
 * clock and tells every registered listener through onPrepared. Position is kept as a base value
 * plus the uptime elapsed since playingSince, so pause, seek and quality changes only fold or
 * reset those two fields. Control widgets live in ControlBarViewControl, which most display
 * methods forward to. The current video index is shared by the queue lookups and the listener
 * callbacks.
 */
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

    /**
     * Built in the constructor over the inflated controls; display, title and full-screen calls
     * are forwarded to it.
     */
    public final ControlBarViewControl controlBarViewControl;
    public final List<MediaVideoObj> mediaObjs = new ArrayList<>();
    /**
     * setOnPlayerListener appends, so a listener registered twice is told twice.
     */
    public final List<VideoPlayerListener> listhandle = new ArrayList<>();
    public int currentMediaIndex;
    public boolean pagePause;
    /**
     * A position in ms for the next play to resume from; play uses it once and resets it to 0, and
     * 0 means none.
     */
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
    /**
     * The position in ms at the moment playingSince was taken; while paused, it is the whole
     * position.
     */
    private long position;
    private long playingSince;
    private final View loadingView;
    private boolean fullScreenEnable = true;
    private boolean backButtonShown = true;
    private boolean centerButtonShown = true;
    private int errorViewVisibility = View.GONE;
    private String posterUrl;
    /** The index of the stream the screen has picked (screens mark their list with it). */
    private int data = -1;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating without attaching returns the controls layout itself, which the control bar
        // needs; the loading view is then found inside it after addView.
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
        // An index past the end of the queue gives an empty list, so play does nothing; a negative
        // index makes get throw.
        if (currentMediaIndex >= mediaObjs.size()) return Collections.emptyList();
        return mediaObjs.get(currentMediaIndex).getMediaItem();
    }

    /** Plays the video at index of the queue from its start, on its first line. */
    public void playobj(int index) {
        currentMediaIndex = index;
        // The new video starts at 0 unless ChangeQuality is set, which play applies afterwards.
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
        // With no lines, the state, the control bar and the listeners are all left untouched.
        if (lines.isEmpty()) return;
        playingAddress = lines.get(Math.min(lineIndex, lines.size() - 1)).getAddress();
        // After a quality change with ChangeQuality 42000, playback starts at 42000 ms and the
        // field returns to 0.
        if (ChangeQuality > 0) position = ChangeQuality;
        ChangeQuality = 0;
        prepared = true;
        complete = false;
        pagePause = false;
        loadingView.setVisibility(View.GONE);
        playing = true;
        // Restarting the clock makes position the base from now on.
        playingSince = SystemClock.uptimeMillis();
        controlBarViewControl.resume_button_playstatus();
        // A copy is iterated so a listener may register another during onPrepared without a
        // ConcurrentModificationException.
        for (VideoPlayerListener listener : new ArrayList<>(listhandle)) listener.onPrepared(currentMediaIndex);
    }

    public String getPlayingAddress() {
        return playingAddress;
    }

    public void pause() {
        if (!playing) return;
        // The elapsed time is folded in before playing is cleared, because getcurrentPlayPosition
        // adds elapsed time only while playing: a base of 10000 from uptime 5000, paused at 8000,
        // keeps 13000.
        position = getcurrentPlayPosition();
        playing = false;
        controlBarViewControl.showPauseButtonView();
    }

    /**
     * Unlike pause, this forgets the position and the prepared state, and tells neither the
     * control bar nor the listeners.
     */
    public void stop() {
        playing = false;
        prepared = false;
        position = 0;
    }

    public void stopWithChangeQuality() {
        // Keeps the current position, so a later play on another line resumes there, because play
        // leaves position alone.
        position = getcurrentPlayPosition();
        playing = false;
        prepared = false;
    }

    public void seek(int ms) {
        // Negative values clamp to 0, and nothing caps the top. Resetting the clock counts elapsed
        // time from the seek while playing and is ignored while paused.
        position = Math.max(0, ms);
        playingSince = SystemClock.uptimeMillis();
    }

    public long getcurrentPlayPosition() {
        // Example: a base of 2000, a clock started at 1000 and an uptime of 4500 now give 5500 ms.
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

    public int getOriginalVideoWidth() {
        return 16;
    }

    public int getOriginalVideoHeight() {
        return 9;
    }

    public void toggleFullScreen(boolean isFullScreen) {
        // Listeners are told on each call, whether or not full screen is enabled.
        for (VideoPlayerListener listener : listhandle) listener.ontoggleFullScreen(currentMediaIndex, isFullScreen);
    }

    public void setTimeLabelShowHour(boolean showHour) {
        controlBarViewControl.timeLableShowHour = showHour;
    }

    public void hideButtonBack() {
        backButtonShown = false;
    }

    public boolean isBackButtonShown() {
        return backButtonShown;
    }

    public void resume_button_playstatus() {
        controlBarViewControl.resume_button_playstatus();
    }

    /** The big play button in the middle: plays the queued video. */
    public void centerBigPlayClick() {
        // An empty queue is a no-op.
        if (!mediaObjs.isEmpty()) play();
    }

    public void toggleFullScreenEnable(boolean enable) {
        fullScreenEnable = enable;
    }

    public boolean isToggleFullScreenEnable() {
        return fullScreenEnable;
    }

    public void setTopControlViewVisible(int visibility) {
        controlBarViewControl.setTopControlViewVisible(visibility);
    }

    public void setvideoQualityTitleViseble(int visibility) {
        controlBarViewControl.setvideoQualityTitleViseble(visibility);
    }

    public void showVideoTitleInfo(String title) {
        controlBarViewControl.showVideoTitleInfo(title);
    }

    public void showVideoTitle() {
        controlBarViewControl.showVideoTitle();
    }

    public void setErrorViewVisible(int visibility) {
        errorViewVisibility = visibility;
    }

    public int getErrorViewVisible() {
        return errorViewVisibility;
    }

    public void setPoster(String url, android.graphics.drawable.Drawable placeHolder) {
        posterUrl = url;
        // The URL is kept even when the control bar has no poster view, so getPosterUrl still
        // returns it.
        if (controlBarViewControl.poster != null) controlBarViewControl.poster.load(url, placeHolder);
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void showPlayCenterButton(boolean show) {
        centerButtonShown = show;
    }

    public boolean isPlayCenterButtonShown() {
        return centerButtonShown;
    }

    /** Makes the video at index of the queue current; it plays at once when auto play is on. */
    public void playVideobj(int index) {
        currentMediaIndex = index;
        // With auto play off, only the index and the title change; a later play() then plays this
        // video.
        if (autoPlay) playobj(index);
        else controlBarViewControl.showVideoTitleInfo(mediaObjs.get(index).getTitle());
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    /** Stops listening to the system (network, volume): the screen is closing. */
    public void onUnregisterReceiver() {
        // Only calls stop, which resets position to 0 and clears the playing and prepared flags.
        stop();
    }

    public boolean isFullScreen() {
        return controlBarViewControl.isFullScreen();
    }

    public void toggleFullScreen() {
        // Does nothing once toggleFullScreenEnable(false) has been called.
        if (fullScreenEnable) controlBarViewControl.toggleFullScreen();
    }
}
