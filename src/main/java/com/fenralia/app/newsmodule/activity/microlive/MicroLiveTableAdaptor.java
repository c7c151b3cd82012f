/*
 * Feeds a fixed list of fragments to a view pager as its pages. Titles are looked up by position
 * in a separate sparse array that callers fill.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** The micro-live detail's tab pages; titile holds each page's title by position. */
public class MicroLiveTableAdaptor extends FragmentStatePagerAdapter {
    /**
     * A copy of the constructor's list, so later changes to the caller's list don't change the
     * pages.
     */
    public final List<Fragment> list;
    /**
     * Callers fill it with titile.put(position, title); a page without an entry gets a null title.
     */
    public final Titles titile = new Titles();

    /** Titles keyed by page position. */
    public static class Titles extends android.util.SparseArray<String> {
        public int getSize() {
            return size();
        }
    }

    public MicroLiveTableAdaptor(FragmentManager fm, List<Fragment> list) {
        // Only the current page is resumed; the other pages go no further than started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = new ArrayList<>(list);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titile.get(position);
    }

    /** Drops every page (the screen is closing). */
    public void removeAllItem() {
        // Pages and titles are cleared together; the pager sees the change only after
        // notifyDataSetChanged.
        list.clear();
        titile.clear();
    }
}
