/*
 * Drives refresh and load-more from over-scroll. A finger drag past the top starts a refresh; a
 * drag past the end, or a footer tap, starts loading. Each is guarded by its enable flag, a busy
 * flag and a listener. The busy flags stay set until the owner calls stopRefresh or stopLoadMore,
 * so further drags are ignored in the meantime. A load never starts during a refresh.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled past its top and loads more when pulled past its end or when
 * its footer is tapped, each while enabled; the listener hears of both, and stopRefresh and
 * stopLoadMore end them. The header line tells the last refresh time.
 */
public class XRefreashListView extends ListView {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private final TextView header;
    private final TextView footer;

    public XRefreashListView(Context context) {
        this(context, null);
    }

    public XRefreashListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(View.GONE);
        // Header and footer are added with isSelectable false, so they take no list selection, and
        // before any adapter is set.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        footer.setText("加载更多");
        footer.setOnClickListener(v -> startLoadMore());
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // The footer shows only while loading more is enabled.
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** Shows the time of the last refresh; null for now. */
    public void setRefreshTime(String time) {
        // With null, the header shows the current time formatted as HH:mm.
        header.setText("最后更新：" + (time != null ? time
                : com.fenralia.app.assembly.util.DateParse.formatDate(System.currentTimeMillis(), "HH:mm")));
    }

    public void stopRefresh() {
        refreshing = false;
        // Clearing the flag re-arms pulls; the header stays hidden until the next refresh.
        header.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("加载更多");
    }

    public View getFooter() {
        return footer;
    }

    private void startRefresh() {
        if (!pullRefreshEnable || refreshing || listener == null) return;
        refreshing = true;
        header.setVisibility(View.VISIBLE);
        listener.onRefresh();
    }

    private void startLoadMore() {
        // A refresh blocks a load, but a load in progress does not block a refresh.
        if (!pullLoadEnable || loading || refreshing || listener == null) return;
        loading = true;
        footer.setText("加载中…");
        listener.onLoadMore();
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // isTouchEvent limits triggers to finger drags; a negative deltaY means pulling past the
        // top, and a positive one means pulling past the end.
        if (isTouchEvent && deltaY < 0) startRefresh();
        if (isTouchEvent && deltaY > 0) startLoadMore();
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
