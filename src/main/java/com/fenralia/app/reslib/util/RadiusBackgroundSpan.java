/*
 * Draws a run of text on a filled, rounded rectangle. getSize reserves the room and stores it in
 * width, and draw reuses that width, so draw depends on getSize having measured the same text
 * first.
 */
package com.fenralia.app.reslib.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Draws its text on a rounded background of the given colour and height. */
public class RadiusBackgroundSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;
    private final int radius;
    private final int height;
    private int width;

    public RadiusBackgroundSpan(Context context, int bgColor, int textColor, int radius, int height) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
        this.height = height;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text measuring 40.7 px with radius 6 gives 40 + 12 = 52, which leaves 6 px of
        // background on either side of the text.
        width = (int) paint.measureText(text, start, end) + 2 * radius;
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(bgColor);
        float middle = (top + bottom) / 2f;
        // The background is centred between the line's top and bottom, whatever the position of
        // the text's baseline.
        canvas.drawRoundRect(new RectF(x, middle - height / 2f, x + width, middle + height / 2f), radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + radius, y, paint);
        paint.setColor(color);
    }
}
