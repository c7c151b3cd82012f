/*
 * A centred popup built in code, holding a 120dp image, a horizontal bar with a maximum of 100 and
 * a percentage label. setImage loads a local file into the image with Glide. showPopupWindow
 * resets the progress to zero and shows the popup over the activity's decor view. Callers then
 * feed fractions to setProcess until a value of 1 makes the popup dismiss itself.
 */
package com.fenralia.appcloud.project.gxapp.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/** The upload's progress: the picked video's frame, a bar and the percentage. */
public class UploadVideo extends PopupWindow {
    private final Activity activity;
    private final ImageView image;
    private final ProgressBar bar;
    private final TextView percent;
    private float process;

    public UploadVideo(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.WHITE);
        // 120dp in pixels, used for the image's width and height and for the bar's width; a
        // density of 2 gives 240px.
        int size = (int) (120 * activity.getResources().getDisplayMetrics().density);
        image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        box.addView(image, new LinearLayout.LayoutParams(size, size));
        bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        box.addView(bar, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        percent = new TextView(activity);
        percent.setTextColor(Color.parseColor("#333333"));
        box.addView(percent);
        setContentView(box);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setImage(String path) {
        Glide.with(activity).load(new File(path)).into(image);
    }

    public void showPopupWindow() {
        // The progress is reset before showing, so a reused popup doesn't start at the last
        // upload's value.
        setProcess(0);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /** The fraction sent, 0 to 1; the popup closes when all is sent. */
    public void setProcess(float fraction) {
        process = fraction;
        // The fraction is scaled to 0–100 and rounded; for example, 0.456 gives 46 on the bar and
        // "46%" as text.
        bar.setProgress(Math.round(fraction * 100));
        percent.setText(String.format(Locale.ROOT, "%d%%", Math.round(fraction * 100)));
        // The popup is dismissed only while it is showing, so later calls with 1 or more don't
        // dismiss it a second time.
        if (fraction >= 1f && isShowing()) dismiss();
    }

    public float getProcess() {
        return process;
    }
}
