// Stand-in for the CountdownView library's view: shows the time left as text and ticks it down each second.
package cn.iwgang.countdownview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Extends TextView and shows the remaining time as plain text, whereas the library's CountdownView
 * is a View that draws each time unit itself.
 */
public class CountdownView extends TextView {
    private DynamicConfig config = new DynamicConfig.Builder().setShowHour(true).setShowMinute(true).setShowSecond(true).build();
    private long endAt;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            show();
            if (getRemainTime() > 0) postDelayed(this, 1000);
            else running = false;
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dynamicShow(DynamicConfig config) {
        this.config = config;
        setTextColor(config.timeTextColor);
        setTypeface(null, config.timeTextBold ? Typeface.BOLD : Typeface.NORMAL);
        show();
    }

    public void start(long millis) {
        endAt = SystemClock.uptimeMillis() + Math.max(0, millis);
        running = true;
        removeCallbacks(tick);
        tick.run();
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    public long getRemainTime() {
        return Math.max(0, endAt - SystemClock.uptimeMillis());
    }

    private void show() {
        long s = getRemainTime() / 1000;
        StringBuilder b = new StringBuilder();
        if (config.showHour) b.append(s / 3600).append(config.suffixHour);
        if (config.showMinute) b.append(config.showHour ? (s / 60) % 60 : s / 60).append(config.suffixMinute);
        if (config.showSecond) b.append(s % 60).append(config.suffixSecond);
        setText(b.toString());
    }
}
