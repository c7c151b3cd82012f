package com.fenralia.app.model.adaptor;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a list of items. */
public abstract class BaseAdaptor<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mContentListData;

    public BaseAdaptor(Context mcontext, List<T> data) {
        this.mContext = mcontext;
        this.mContentListData = data;
    }

    public BaseAdaptor(Context mcontext) {
        this(mcontext, new ArrayList<>());
    }

    /** An adapter that is given its context later (mContext stays null until then). */
    public BaseAdaptor() {
        this(null);
    }

    public void setData(List<T> data) {
        this.mContentListData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mContentListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mContentListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
