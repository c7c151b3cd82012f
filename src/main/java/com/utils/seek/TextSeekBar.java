/*
 * Paints a caller-supplied string so that it ends at the thumb's position on the track, redrawing
 * whenever updateText changes it.
 */
package com.utils.seek;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar that draws a text (the time) at its thumb. */
public class TextSeekBar extends SeekBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void updateText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Thumb x on the padded track: width 200, padding 10 on each side, progress 30 of 60 gives
        // 10 + 180 * 30 / 60 = 100; max(1, ...) keeps a zero max from dividing by zero.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * getProgress() / (float) Math.max(1, getMax());
        canvas.drawText(text, Math.max(0, x - paint.measureText(text)), getHeight() / 2f - 12, paint);
    }
}
