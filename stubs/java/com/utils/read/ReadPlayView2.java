// Stand-in for the "playing" bars animation view of an outside UI library: keeps its colour and
// whether it runs.
package com.utils.read;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ReadPlayView2 extends View {
    private int paintColor;
    private boolean running;

    public ReadPlayView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaintColor(int color) { paintColor = color; invalidate(); }

    public void start() { running = true; }

    public void pause() { running = false; }

    public boolean isRunning() { return running; }
}
