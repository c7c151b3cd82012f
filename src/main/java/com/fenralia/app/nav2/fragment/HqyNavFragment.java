package com.fenralia.app.nav2.fragment;

import com.fenralia.app.model.fragment.BaseFragment;

/** A fragment that is a tab of the navigation screen: navigateIndex is its place, choosed its selection. */
public abstract class HqyNavFragment extends BaseFragment {
    public int navigateIndex;
    protected boolean hadChoosed;

    protected int scrollerFlag;

    public void choosed() {
        hadChoosed = true;
    }

    /** The tab's scroll state, which the host reads to draw its back-to-top button. */
    public void setScrollerFlag(int flag) {
        scrollerFlag = flag;
    }

    public boolean hasScrollerFlag(int flag) {
        return scrollerFlag == flag;
    }

    /** The host's tap on the selected tab; true when the fragment handled it. */
    public boolean dispatchScroller() {
        return false;
    }
}
