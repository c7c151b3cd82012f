package com.fenralia.app.scroller;

/** Told by the host when the scroll range of a tab changes; the flag is the tab's scroll state. */
public interface IScrollerRangeChangeListener {
    void onScrollRangeChange(int scrollFlag);
}
