/*
 * A plain ImageButton subclass with only the constructor that layout inflation uses.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** An image button. */
public class ImageButtonX extends ImageButton {
    public ImageButtonX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
