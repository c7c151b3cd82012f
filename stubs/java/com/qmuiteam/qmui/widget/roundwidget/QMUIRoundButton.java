// Stand-in for QMUI's QMUIRoundButton (its AAR's resources need a newer platform): a button with
// round corners whose background colour is set in code.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class QMUIRoundButton extends Button {
    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable round = new GradientDrawable();
        round.setCornerRadius(getResources().getDisplayMetrics().density * 22);
        round.setColor(color);
        setBackground(round);
    }
}
