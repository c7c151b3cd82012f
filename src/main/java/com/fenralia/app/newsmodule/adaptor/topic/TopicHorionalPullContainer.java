package com.fenralia.app.newsmodule.adaptor.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.newsmodule.R;

/** A pager of topic items with a "more" text; pulling past the end asks its listener for more. */
public class TopicHorionalPullContainer extends FrameLayout {
    public interface PullMoreListener {
        void pullMore(TopicHorionalPullContainer container);
    }

    private ViewPager viewPager;
    private TextView moreText;
    private PullMoreListener pullMoreListener;

    public TopicHorionalPullContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewPager = findViewById(R.id.viewPager);
        moreText = findViewById(R.id.moreText);
    }

    public ViewPager getViewPager() { return viewPager; }

    public TextView getMoreText() { return moreText; }

    public void setPullMoreListener(PullMoreListener listener) { pullMoreListener = listener; }

    /** Called when the pager is pulled past its last page. */
    public void pullMore() {
        if (pullMoreListener != null) pullMoreListener.pullMore(this);
    }
}
