/*
 * Binds big-image rows through BigImageNoSliceLineHolder, which does all of the row filling.
 */
package com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline;

import android.content.Context;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/** Binds big-image rows without slice line through their holder. */
public class BigImageNoSliceLineAdaptor extends BaseNewsListStyleItemAdaptor {
    public BigImageNoSliceLineAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
    }

    public void setViewHolderData(BigImageNoSliceLineHolder holder, ArticleItem item, boolean isLast, CatalogItem catalogItem) {
        // The holder never receives a null catalog: a missing one becomes an empty CatalogItem,
        // made new on each call. isLast is passed through unchanged.
        holder.setViewHolderData(item, isLast, catalogItem != null ? catalogItem : new CatalogItem());
    }
}
