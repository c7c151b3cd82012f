package com.fenralia.app.nav2.fragment;

import com.fenralia.app.model.fragment.BaseFragment;

/** A fragment that is a tab of the navigation screen: navigateIndex is its place, choosed its selection. */
public abstract class HqyNavFragment extends BaseFragment {
    public int navigateIndex;
    protected boolean hadChoosed;

    public void choosed() {
        hadChoosed = true;
    }
}
