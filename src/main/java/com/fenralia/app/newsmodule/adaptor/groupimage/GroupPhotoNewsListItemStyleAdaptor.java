/*
 * Binds group-photo rows by handing each row view, holder and article to the shared base adaptor,
 * and reports the collection layout those rows use.
 */
package com.fenralia.app.newsmodule.adaptor.groupimage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/** Binds group-photo rows. */
public class GroupPhotoNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {
    public GroupPhotoNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    /** The catalog's extra group-photo style fields; the rows here have the default style. */
    public void setExtraStyleExtendField() {
    }

    /**
     * The row view must be a ViewGroup, or the cast throws ClassCastException.
     */
    public void setViewHolderData(View item, PhotoImageNewsViewHolder holder, ArticleItem articleItem) {
        setBaseNewsItemData((ViewGroup) item, holder, articleItem);
    }

    @Override
    public int getLayoutResID() {
        // The layout id reported to the base adaptor for group-photo rows.
        return R.layout.aappfactory_itemliststyle_group_photo_collection;
    }
}
