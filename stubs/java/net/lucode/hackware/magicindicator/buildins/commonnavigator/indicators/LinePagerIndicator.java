// Stand-in for the MagicIndicator library (tab indicators for a ViewPager): the parts the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;
    private int mode;
    private float roundRadius;
    private float lineHeight;
    private float lineWidth;
    private Interpolator startInterpolator;
    private Interpolator endInterpolator;
    private List<Integer> colors;
    private int selected;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public int getMode() { return mode; }

    public void setMode(int mode) { this.mode = mode; }

    public float getRoundRadius() { return roundRadius; }

    public void setRoundRadius(float r) { roundRadius = r; }

    public float getLineHeight() { return lineHeight; }

    public void setLineHeight(float h) { lineHeight = h; }

    public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float w) { lineWidth = w; }

    public Interpolator getStartInterpolator() { return startInterpolator; }

    public void setStartInterpolator(Interpolator i) { startInterpolator = i; }

    public Interpolator getEndInterpolator() { return endInterpolator; }

    public void setEndInterpolator(Interpolator i) { endInterpolator = i; }

    public void setColors(Integer... colors) { this.colors = Arrays.asList(colors); }

    public List<Integer> getColors() { return colors; }

    public int getSelected() { return selected; }

    /**
     * Only records the page, and with no onDraw nothing is drawn, so mode, sizes, colours and
     * interpolators go unused, where the library draws a line under the selected title.
     */
    @Override
    public void onPageSelected(int position) { selected = position; invalidate(); }
}
