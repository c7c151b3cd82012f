/*
 * Shows one article passed as a Parcelable extra: its title, a source-and-date line, its summary
 * and, for link items, its address. Without that extra the screen finishes at once and draws
 * nothing.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

/** The plain article screen: the title, source and date, summary and, for links, the address. */
public class ArticleDetailActivity extends BaseBackActivity {
    /**
     * These are the keys of the intent extras; EXTRA_ARTICLE carries the ArticleItem itself.
     */
    public static final String EXTRA_ARTICLE = "article";
    public static final String EXTRA_CATALOG = "catalog";
    /** The type the item was opened as (4: a link, whose address is shown). */
    public static final String EXTRA_TYPE = "type";

    @Override
    public int getLayoutResID() {
        return R.layout.article_detail_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArticleItem item = getIntent().getParcelableExtra(EXTRA_ARTICLE);
        if (item == null) {
            finish();
            return;
        }
        // The window title takes the article title too, as well as the title view below.
        setTitle(item.title);
        ((TextView) findViewById(R.id.articleTitle)).setText(item.title);
        // Source and date are joined by two spaces, and the trim below removes them when the
        // source is missing. Example: a date alone shows just the date, and neither gives an empty
        // line.
        String info = (item.referName != null ? item.referName : "") + (item.publishdate_format != null ? "  " + item.publishdate_format : "");
        ((TextView) findViewById(R.id.articleInfo)).setText(info.trim());
        ((TextView) findViewById(R.id.articleSummary)).setText(item.summary);
        TextView url = findViewById(R.id.articleUrl);
        url.setText(item.url);
        // The type extra overrides the item's own type; only when the intent has none does
        // item.type decide. The address view is hidden in every other case, so it takes no space.
        url.setVisibility(getIntent().getIntExtra(EXTRA_TYPE, item.type) == 4 ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
