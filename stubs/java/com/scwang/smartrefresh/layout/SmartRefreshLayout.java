// Stand-in for SmartRefreshLayout 1.x (not served here): a FrameLayout around one list that keeps
// the refresh and load-more state. autoRefresh and autoLoadMore start them; scrolling the list to
// its end loads more, until the data is said to be all there.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private boolean enableRefresh = true;
    private boolean loadMoreEnabled = true;
    private boolean disableContentWhenRefresh;
    private boolean disableContentWhenLoading;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView list, int dx, int dy) {
                    if (dy > 0 && !list.canScrollVertically(1)) autoLoadMore();
                }
            });
        } else if (child instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) child).setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(android.widget.AbsListView list, int state) {
                }

                @Override
                public void onScroll(android.widget.AbsListView list, int first, int visible, int total) {
                    if (total > 0 && first > 0 && first + visible >= total && !list.canScrollVertically(1)) autoLoadMore();
                }
            });
        }
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    /** Whether a pull starts a refresh; autoRefresh does nothing while it is off. */
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** Marks the data as all there (no more load-more), or clears that mark. */
    public RefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || !enableRefresh || refreshListener == null) return false;
        refreshing = true;
        noMoreData = false;
        // The listener runs at once inside this call; SmartRefreshLayout first animates its header
        // open and calls onRefresh after that.
        refreshListener.onRefresh(this);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (loading || refreshing || noMoreData || !loadMoreEnabled || loadMoreListener == null) return false;
        loading = true;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    /** Ends the refresh; success false marks it failed (the state is the same here). */
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    /** Whether the list takes touches while refreshing / loading. */
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        // Touches are only held back here, never turned into a pull: unlike SmartRefreshLayout,
        // dragging the list down starts no refresh, so only autoRefresh does.
        if ((refreshing && disableContentWhenRefresh) || (loading && disableContentWhenLoading)) return true;
        return super.onInterceptTouchEvent(ev);
    }

    public boolean isLoading() {
        return loading;
    }
}
