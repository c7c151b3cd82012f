// Stands in for DKPlayer's BaseVideoController (not served by Maven Central): the controller a
// VideoView hands its play states to; it passes them on to its control components and can ask the
// player for its position.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseVideoController extends FrameLayout {
    protected VideoView<?> mControlWrapper;
    protected final Map<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();

    public BaseVideoController(Context context) {
        super(context);
    }

    public void setMediaPlayer(VideoView<?> player) {
        mControlWrapper = player;
    }

    /** isPrivate: the component is not added to this controller's own views. */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        mControlComponents.put(component, isPrivate);
        if (!isPrivate) addView(component.getView());
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : mControlComponents.keySet()) component.onPlayStateChanged(playState);
        onPlayStateChanged(playState);
    }

    protected void onPlayStateChanged(int playState) {
    }
}
