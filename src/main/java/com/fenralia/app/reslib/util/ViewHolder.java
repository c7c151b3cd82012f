package com.fenralia.app.reslib.util;

/** What a list row keeps in its tag: its view holder and the style adaptor that binds it. */
public class ViewHolder {
    private Object holder;
    private Object adaptor;

    public Object getHolder() { return holder; }

    public void setHolder(Object holder) { this.holder = holder; }

    public Object getAdaptor() { return adaptor; }

    public void setAdaptor(Object adaptor) { this.adaptor = adaptor; }
}
