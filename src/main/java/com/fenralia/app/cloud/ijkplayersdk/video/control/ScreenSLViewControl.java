/*
 * Reads and sets the music stream volume through the system AudioManager, and the screen
 * brightness through the window attributes of the activity that hosts the context. It also shows
 * or hides the panel layout. Brightness is kept on a 0..255 scale here and converted to the
 * window's 0..1 float, so getLight and changeBrightness map onto each other up to integer
 * rounding.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.control;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;

/** The player's sound and light panel: the music volume and the window's brightness. */
public class ScreenSLViewControl {
    /**
     * Top of the brightness scale used by getLight and changeBrightness; a window brightness of
     * 1.0 maps to it.
     */
    private static final int MAX_LIGHT = 255;
    private final Context context;
    private final RelativeLayout layout;
    private final AudioManager audio;

    public ScreenSLViewControl(Context context, ControlBarViewControl control, RelativeLayout layout, VideoPlayer player) {
        this.context = context;
        this.layout = layout;
        this.audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void refreshVolume() {
    }

    public void show() {
        layout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        layout.setVisibility(View.GONE);
    }

    public int getMaxVolume() {
        return audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getVolume() {
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getLight() {
        Activity activity = ControlBarViewControl.searchTintContextHostActivity(context);
        float b = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
        // A negative window brightness, or no host activity, reads as the midpoint 127 (255 / 2 in
        // integer division); otherwise 0.5 becomes (int) 127.5 = 127.
        return b < 0 ? MAX_LIGHT / 2 : (int) (b * MAX_LIGHT);
    }

    public int getMAXLight() {
        return MAX_LIGHT;
    }

    public void changeVolume(int volume) {
        // The level is clamped into 0..getMaxVolume(); flags 0 changes it without showing the
        // system volume UI.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(volume, getMaxVolume())), 0);
    }

    public void changeBrightness(int brightness) {
        Activity activity = ControlBarViewControl.searchTintContextHostActivity(context);
        // Without a host activity there is no window to change, so the call does nothing.
        if (activity == null) return;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Clamps to 0..255, then scales to 0..1, so 300 becomes 1.0 and 51 becomes 0.2; the float
        // cast keeps the division from truncating to 0.
        params.screenBrightness = Math.max(0, Math.min(brightness, MAX_LIGHT)) / (float) MAX_LIGHT;
        activity.getWindow().setAttributes(params);
    }
}
