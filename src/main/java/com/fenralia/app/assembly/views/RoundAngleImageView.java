/*
 * Clips its drawing to a rounded rectangle the size of the view whenever radius is positive;
 * setRadius triggers a redraw.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view with rounded corners of the given radius (px). */
public class RoundAngleImageView extends AppCompatImageView {
    private int radius;

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRadius() { return radius; }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
            // The clip is set before super.onDraw draws the image; the background is drawn before
            // onDraw, so it stays unclipped.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
