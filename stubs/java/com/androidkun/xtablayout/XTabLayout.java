// Stand-in for the XTabLayout library's tab strip: a horizontal scroll view holding a row of tabs.
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class XTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private ViewPager pager;
    private int textColor = 0xff666666, selectedTextColor = 0xff000000, indicatorColor;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    /** One tab per page of the pager's adapter, titled by its page titles; a tap selects the page. */
    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 12, 24, 12);
            final int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            strip.addView(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark();
            }
        });
        mark();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        textColor = normalColor;
        selectedTextColor = selectedColor;
        mark();
    }

    public void setSelectedTabIndicatorColor(int color) {
        // The colour is only stored and no indicator is drawn in this stub, unlike XTabLayout,
        // which paints the indicator under the selected tab.
        indicatorColor = color;
    }

    public int getTabCount() {
        return strip.getChildCount();
    }

    /** The tab at index (a TextView). */
    public TextView getTabAt(int index) {
        // XTabLayout's getTabAt gives an XTabLayout.Tab object rather than a view, so callers here
        // work on the TextView directly.
        return (TextView) strip.getChildAt(index);
    }

    private void mark() {
        int current = pager == null ? 0 : pager.getCurrentItem();
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setSelected(i == current);
            tab.setTextColor(i == current ? selectedTextColor : textColor);
        }
    }
}
