// Stand-in for the outside UI library's second "playing" bars view: the same state as ReadPlayView2.
package com.utils.read;

import android.content.Context;
import android.util.AttributeSet;

public class ReadPlayView3 extends ReadPlayView2 {
    public ReadPlayView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
