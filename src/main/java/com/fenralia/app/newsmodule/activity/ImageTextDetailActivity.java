package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;

/**
 * An image-text article (the "data" extra, in the "catalog" extra's column): its title and text,
 * fetched again from the server, with the detail bottom bar.
 */
public class ImageTextDetailActivity extends StyleSetActivity {
    private TextView titleView;
    private TextView contentView;

    @Override
    public int getLayoutResID() {
        return R.layout.image_text_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catalogItem = getIntent().getParcelableExtra("catalog");
        titleView = findViewById(R.id.text_title);
        contentView = findViewById(R.id.text_content);
        show();
        fetchArticle(articleItem.getId(), item -> {
            refreshBottomStyle(item, 1);
            show();
        });
    }

    private void show() {
        titleView.setText(articleItem.getTitle());
        String content = articleItem.getContent();
        contentView.setText(content == null ? "" : Html.fromHtml(content));
    }

    @Override
    protected boolean openTitleBarSetting() {
        return true;
    }
}
