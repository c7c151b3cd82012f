package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a track and a knob. A tap does not flip it by itself: it tells the
 * listener which way the user asked (toggleToOn / toggleToOff), and the listener sets the state
 * with toggleSwitch.
 */
public class Switchview extends View {
    public interface OnStateChangedListener {
        void toggleToOn(Switchview switchview);

        void toggleToOff(Switchview switchview);
    }

    private boolean opened;
    private int onColor = Color.parseColor("#4CD964");
    private int knobColor = Color.WHITE;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Switchview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener == null) toggleSwitch(!opened);
            else if (opened) listener.toggleToOff(this);
            else listener.toggleToOn(this);
        });
    }

    public void setColor(int onColor, int knobColor) {
        this.onColor = onColor;
        this.knobColor = knobColor;
        invalidate();
    }

    public void toggleSwitch(boolean open) {
        opened = open;
        invalidate();
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2;
        paint.setColor(opened ? onColor : Color.LTGRAY);
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(knobColor);
        canvas.drawCircle(opened ? w - r : r, r, r - 3, paint);
    }
}
