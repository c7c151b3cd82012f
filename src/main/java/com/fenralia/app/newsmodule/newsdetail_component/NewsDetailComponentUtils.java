/*
 * Builds one plain text row per related article into the given layout. Each row shows the
 * article's title and, when tapped, opens that article through the item-click handler, using the
 * item's own type and no catalog.
 */
package com.fenralia.app.newsmodule.newsdetail_component;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import java.util.List;

/** Adds the components (related articles) under a detail, one row each that opens it. */
public class NewsDetailComponentUtils {
    public static void addComponentList(LinearLayout layout, List<ArticleItem> items, ArticleItem article, Activity activity, FragmentManager fm, int type) {
        for (ArticleItem item : items) {
            // Rows are added after whatever the layout already holds, so calling this twice adds
            // the list twice; an empty list adds nothing.
            TextView row = new TextView(activity);
            row.setText(item.getTitle());
            // setPadding takes raw pixels, so this is 24 px on every side, not scaled by screen
            // density.
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(v -> NewsItemClickUtils.OpenItemNewsHandle(activity, item.type, item, null));
            layout.addView(row);
        }
    }
}
