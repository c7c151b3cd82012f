package com.fenralia.app.model.adaptor;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a list of items. */
public abstract class BaseAdaptor<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> data;

    public BaseAdaptor(Context mcontext, List<T> data) {
        this.mContext = mcontext;
        this.data = data;
    }

    public BaseAdaptor(Context mcontext) {
        this(mcontext, new ArrayList<>());
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
