// Stands in for DKPlayer's VideoView (com.dueeeke.videoplayer, not served by Maven Central): keeps
// the address, looping, position and play state and tells its listeners and controller of each
// state, without decoding anything. States as the library numbers them: 0 idle, 1 preparing,
// 3 playing, 4 paused, -1 error (no address).
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;

import java.util.ArrayList;
import java.util.List;

public class VideoView<P extends AbstractPlayer> extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    private final List<OnStateChangeListener> listeners = new ArrayList<>();
    private BaseVideoController controller;
    private RenderViewFactory renderViewFactory;
    private IRenderView renderView;
    private String url;
    private boolean looping;
    private long position;
    private int playState = STATE_IDLE;

    public VideoView(Context context) {
        super(context);
    }

    public void setLooping(boolean looping) { this.looping = looping; }

    public boolean isLooping() { return looping; }

    public void setRenderViewFactory(RenderViewFactory factory) { renderViewFactory = factory; }

    public IRenderView getRenderView() { return renderView; }

    public void addOnStateChangeListener(OnStateChangeListener listener) { listeners.add(listener); }

    public void setVideoController(BaseVideoController controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
        if (controller.getParent() == null) addView(controller);
    }

    public void setUrl(String url) { this.url = url; }

    public String getUrl() { return url; }

    public int getCurrentPlayState() { return playState; }

    public long getCurrentPosition() { return position; }

    /**
     * Only stores the value, and getCurrentPosition gives it back unchanged while playing. In
     * DKPlayer the position comes from the decoder and advances as the video plays.
     */
    public void seekTo(long position) { this.position = position; }

    public void start() {
        if (url == null || url.isEmpty()) {
            setPlayState(STATE_ERROR);
            return;
        }
        if (renderView == null && renderViewFactory != null) {
            renderView = renderViewFactory.createRenderView(getContext());
            View view = renderView.getView();
            if (view != null && view.getParent() == null) addView(view, 0);
        }
        // Preparing and playing are announced at once, one after the other. In DKPlayer, playing
        // follows only after the decoder reports that it is prepared, and listeners see that gap.
        setPlayState(STATE_PREPARING);
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        if (playState == STATE_PLAYING) setPlayState(STATE_PAUSED);
    }

    public void resume() {
        if (playState == STATE_PAUSED) setPlayState(STATE_PLAYING);
    }

    public void release() {
        position = 0;
        if (playState != STATE_IDLE) setPlayState(STATE_IDLE);
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) controller.setPlayState(state);
        for (OnStateChangeListener listener : new ArrayList<>(listeners)) listener.onPlayStateChanged(state);
    }
}
