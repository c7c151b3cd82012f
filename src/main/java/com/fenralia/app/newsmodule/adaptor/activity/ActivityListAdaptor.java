/*
 * Binds every row of an activity catalog with the same image-text layout, reusing one base holder
 * per row view.
 */
package com.fenralia.app.newsmodule.adaptor.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;

/** Binds the rows of an activity catalog (type 7): one style, the image-text row. */
public class ActivityListAdaptor extends BaseNewsListStyleItemAdaptor {
    public ActivityListAdaptor(Context context) {
        super(context);
    }

    public void setupStyle() {
    }

    public int getItemViewType(ArticleItem item) {
        // Always 0: there is a single row type.
        return 0;
    }

    public int getLayoutResID(int viewType) {
        return R.layout.aappfactory_itemliststyle_imgtxtcollection;
    }

    public void setViewData(ArticleItem item, View itemView, int position) {
        // A new row has no holder tag, and a row tagged with anything else gets a fresh holder.
        // Otherwise the stored holder is reused, so views are looked up once per row.
        if (!(itemView.getTag() instanceof NewsListViewBaseStyleHolder)) {
            itemView.setTag(new NewsListViewBaseStyleHolder(itemView, catalogItem));
        }
        // The holder was built with this adaptor's catalogItem, which is null when the
        // one-argument constructor was used.
        setBaseNewsItemData((ViewGroup) itemView, (NewsListViewBaseStyleHolder) itemView.getTag(), item);
    }
}
