/*
 * Stacks an icon and a count label in a FrameLayout: the image is centred at a fixed size, and the
 * label sits at the top end corner, starting hidden. The label is added second, so it draws on top
 * of the image. Subclasses reach both children through protected fields, and callers set text,
 * background and visibility separately.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** An icon with a small count badge at its top right. */
public class BadgeView extends FrameLayout {
    protected final ImageView badgeImage;
    protected final TextView badgeText;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgeImage = new ImageView(context);
        // 24 dp in pixels: a density of 3 gives 72.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(badgeImage, new LayoutParams(size, size, Gravity.CENTER));
        badgeText = new TextView(context);
        // Size 9 is in sp, while the padding set below is in raw pixels.
        badgeText.setTextSize(9);
        badgeText.setTextColor(Color.WHITE);
        badgeText.setPadding(6, 0, 6, 0);
        badgeText.setVisibility(View.GONE);
        addView(badgeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setsetBadgeImageDrawable(Drawable drawable) {
        badgeImage.setImageDrawable(drawable);
    }

    public ImageView getBadgeImageView() {
        return badgeImage;
    }

    public TextView getBadgeTextView() {
        return badgeText;
    }

    public void setBadgeTextBgColor(int radius, int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radius);
        bg.setColor(color);
        // Each call builds a new drawable that replaces the old background; radius is in pixels,
        // so a radius of at least half the label's height gives a pill shape.
        badgeText.setBackground(bg);
    }

    public void setBadgeText(String text) {
        // Changing the text leaves visibility alone; showBadgeText must be called to reveal it.
        badgeText.setText(text);
    }

    public void showBadgeText(boolean show) {
        badgeText.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
