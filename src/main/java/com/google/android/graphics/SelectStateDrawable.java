package com.google.android.graphics;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/** Shows normal, or selected tinted in the given colour, when its view is selected. */
public class SelectStateDrawable extends StateListDrawable {
    public SelectStateDrawable(Drawable normal, Drawable selected, int selectedColor) {
        Drawable tinted = selected.mutate();
        tinted.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
        addState(new int[]{android.R.attr.state_selected}, tinted);
        addState(new int[]{}, normal);
    }
}
