/*
 * Shows the titles of a drama's episodes as a single text, one title per line.
 */
package com.fenralia.app.newsmodule.adaptor.drama;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;

import java.util.List;

/** The grid row of a drama catalog: the titles of all its episodes. */
public class DramaGridItemViewHolder {
    private final TextView grid;

    public DramaGridItemViewHolder(View itemView) {
        grid = itemView.findViewById(R.id.newsTitle);
    }

    /**
     * context and catalogItem are not read. A null or empty list sets empty text, so a reused row
     * drops its old titles.
     */
    public void setData(List<ArticleItem> list, Context context, CatalogItem catalogItem) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; list != null && i < list.size(); i++) {
            // The separator goes before every title except the first. For example, three items
            // give A, newline, B, newline, C, with no trailing newline.
            if (i > 0) text.append('\n');
            text.append(list.get(i).getTitle());
        }
        grid.setText(text);
    }
}
