/*
 * Checks the image-description screen, which shows a text over a background image in a colour and
 * size from a ComponentItem bean and plays looping background music. start fills the bean, makes
 * the shadow media player accept any source, and returns the controller so tests can drive pause
 * and resume. One test covers a valid colour, and one an unparseable colour.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.newsmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HDLImageDesActivityTest {
    /**
     * color and size are passed exactly as strings, so a test can supply a value that does not
     * parse.
     */
    private static ActivityController<HDLImageDesActivity> start(String color, String size) {
        ComponentItem.OtherFieldBean bean = new ComponentItem.OtherFieldBean();
        bean.background_img = "http://127.0.0.1:1/bg.png";
        bean.content = "古城夜景";
        bean.font_color = color;
        bean.font_size = size;
        // The shadow player plays any source it is told the length of: bgm.mp3 is a short silence.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(260, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HDLImageDesActivity.class)
                .putExtra("title", "图片说明").putExtra("other_field", bean);
        // Returns the controller rather than the activity so a test can step the lifecycle
        // afterward.
        return Robolectric.buildActivity(HDLImageDesActivity.class, intent).setup();
    }

    @Test
    public void showsTheTextInItsColourAndSizeAndLoopsTheMusic() {
        ActivityController<HDLImageDesActivity> controller = start("#FF8800", "30");
        HDLImageDesActivity activity = controller.get();
        TextView des = activity.findViewById(R.id.tv_des);
        assertEquals("图片说明", activity.getTitle().toString());
        assertEquals("古城夜景", des.getText().toString());
        assertEquals(Color.parseColor("#FF8800"), des.getCurrentTextColor());
        // With a valid colour, the size string 30 becomes a text size of exactly 30, within 0.01.
        assertEquals(30f, des.getTextSize(), 0.01);
        assertTrue(activity.getMediaPlayer().isLooping());
        assertTrue(activity.getMediaPlayer().isPlaying());

        // Pausing the activity stops the music and resuming starts it again, still on the same
        // player.
        controller.pause();
        assertFalse(activity.getMediaPlayer().isPlaying());
        controller.resume();
        assertTrue(activity.getMediaPlayer().isPlaying());
    }

    @Test
    public void aBadColourKeepsTheTextButSkipsColourAndSize() {
        // orange-ish fails Color.parseColor, yet the text is still shown.
        HDLImageDesActivity activity = start("orange-ish", "30").get();
        TextView des = activity.findViewById(R.id.tv_des);
        assertEquals("古城夜景", des.getText().toString());
        // The size is skipped together with the bad colour, even though 30 is a valid size.
        assertTrue(des.getTextSize() != 30f);
    }
}
