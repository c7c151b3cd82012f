/*
 * The base list adapter for a live channel's programmes. It keeps its own copy of the items,
 * tracks which row is selected, and refreshes the list whenever the data or the selection changes.
 * Subclasses supply the row layout and getView.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.content.Context;
import android.widget.BaseAdapter;

import com.fenralia.app.model.news.ProgramListItem;

import java.util.ArrayList;
import java.util.List;

/** A live channel's programme rows; subclasses give the row layout and draw the row. */
public abstract class LiveProgramAdaptor extends BaseAdapter {
    protected Context mContext;
    /**
     * A final list that is never null. Callers' lists are copied in, so changing a caller's list
     * later does not change the adapter.
     */
    protected final List<ProgramListItem> list = new ArrayList<>();
    /** The row that is playing now, or -1. */
    protected int selectedIndex = -1;

    /**
     * This constructor leaves mContext null, so subclasses that use it must not depend on a
     * context.
     */
    public LiveProgramAdaptor() {
    }

    public LiveProgramAdaptor(Context context) {
        mContext = context;
    }

    public LiveProgramAdaptor(Context context, List<ProgramListItem> items) {
        mContext = context;
        // A null items list leaves the adapter empty instead of throwing.
        if (items != null) list.addAll(items);
    }

    public abstract int getLayoutResID();

    /**
     * Replaces all the items and then refreshes the view. For example, setData(null) empties the
     * list and shows no rows.
     */
    public void setData(List<ProgramListItem> items) {
        list.clear();
        if (items != null) list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The index is not checked against the count. A value of -1, or any index with no row, leaves
     * no row selected.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ProgramListItem getItem(int position) {
        // Indexes straight into the list, so a position outside 0 to count-1 throws
        // IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when setData reorders the items.
        return position;
    }
}
