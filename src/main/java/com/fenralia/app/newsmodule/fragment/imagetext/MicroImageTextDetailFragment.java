/*
 * A fragment that shows a micro-live's title and introduction text, followed by the titles of its
 * components, one per line. Data can arrive through setData before or after the view exists:
 * setData renders at once only when the view is there, and initView renders otherwise. When no
 * answer has come yet, the article in the "data" argument is used.
 */
package com.fenralia.app.newsmodule.fragment.imagetext;

import android.text.Html;
import android.widget.TextView;

import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.newsmodule.R;

/** A micro-live's introduction: the article's title and text, then the titles of its components. */
public class MicroImageTextDetailFragment extends BaseFragment {
    /** Marks this fragment's own read answers. */
    public final Object timeStamp = new Object();
    /**
     * Set by setData; null until then, and show falls back to the "data" argument meanwhile.
     */
    private ArticleItemReciver reciver;

    public Object getTimeStamp() {
        return timeStamp;
    }

    public void setData(ArticleItemReciver reciver) {
        this.reciver = reciver;
        // Before the view exists the data is only stored, and initView renders it later.
        if (mRootView != null) show();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.x_microlive_intro_fragment;
    }

    @Override
    public void initView() {
        show();
    }

    private void show() {
        ArticleItem item = reciver == null ? null : reciver.articleItem;
        // Used only when the answer is missing or has no article.
        if (item == null && getArguments() != null) item = getArguments().getParcelable("data");
        if (item == null) return;
        ((TextView) findViewById(R.id.microIntroTitle)).setText(item.getTitle());
        // Content is preferred, and the summary is used when content is null.
        String text = item.getContent() != null ? item.getContent() : item.getSummary();
        // Html.fromHtml drops the markup, leaving plain text for the TextView.
        StringBuilder parts = new StringBuilder(text == null ? "" : Html.fromHtml(text).toString());
        // Component titles come only from the answer, not from the argument fallback; trim removes
        // the leading newline when the text is empty.
        if (reciver != null) for (ArticleItem part : reciver.components) parts.append("\n").append(part.getTitle());
        ((TextView) findViewById(R.id.microIntroContent)).setText(parts.toString().trim());
    }

    /** Empties the text when the screen closes. */
    public void clearWebView() {
        // Does nothing before the view exists.
        if (mRootView != null) ((TextView) findViewById(R.id.microIntroContent)).setText("");
    }
}
