// Stands in for FlycoTabLayout's SlidingTabLayout (not served by Maven Central): one text tab per
// page of the ViewPager it is joined to, the current one in the selected colour; a tap selects the
// page. The styling setters keep their values.
package com.flyco.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends LinearLayout {
    private ViewPager viewPager;
    private int currentTab;
    private int selectColor = Color.BLACK;
    private int unselectColor = Color.GRAY;
    private int indicatorColor;
    private float indicatorWidth, indicatorHeight, indicatorCornerRadius;
    private float textSize = 14f;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * No null check here, so a pager without an adapter fails with a NullPointerException, where
     * FlycoTabLayout throws an IllegalStateException.
     */
    public void setViewPager(ViewPager vp) {
        viewPager = vp;
        vp.getAdapter().registerDataSetObserver(observer);
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabs();
            }
        });
        notifyDataSetChanged();
    }

    /** Builds one tab per page title of the pager's adapter. */
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(textSize);
            final int position = i;
            tab.setOnClickListener(v -> setCurrentTab(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        currentTab = Math.min(viewPager.getCurrentItem(), Math.max(0, adapter.getCount() - 1));
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == currentTab);
            tab.setTextColor(i == currentTab ? selectColor : unselectColor);
            tab.setTextSize(textSize);
        }
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        if (viewPager != null) viewPager.setCurrentItem(position, false);
        updateTabs();
    }

    public int getCurrentTab() { return currentTab; }

    public int getTabCount() { return getChildCount(); }

    public TextView getTitleView(int position) { return (TextView) getChildAt(position); }

    public void setTextSelectColor(int color) { selectColor = color; updateTabs(); }

    public void setTextUnselectColor(int color) { unselectColor = color; updateTabs(); }

    /**
     * The indicator setters only keep their values; this stub draws no indicator, unlike
     * FlycoTabLayout, which paints one under the selected tab with this colour, size and corner
     * radius.
     */
    public void setIndicatorColor(int color) { indicatorColor = color; }

    public void setIndicatorWidth(float width) { indicatorWidth = width; }

    public void setIndicatorHeight(float height) { indicatorHeight = height; }

    public void setIndicatorCornerRadius(float radius) { indicatorCornerRadius = radius; }

    public void setTextsize(float size) { textSize = size; updateTabs(); }
}
