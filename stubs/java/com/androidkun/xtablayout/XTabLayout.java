// Stand-in for the XTabLayout library's tab strip: a horizontal scroll view holding a row of tabs.
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class XTabLayout extends HorizontalScrollView {
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new LinearLayout(context));
    }
}
