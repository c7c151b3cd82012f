/*
 * Supplies the base news-list adaptor with the big-image recommend row layout, and can keep a
 * play-click listener passed in at construction. Everything else this adaptor does comes from
 * BaseNewsListStyleItemAdaptor.
 */
package com.fenralia.app.newsmodule.adaptor.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/** Binds big-image recommend rows. */
public class BigImgRecommendListAdaptor extends BaseNewsListStyleItemAdaptor {
    /**
     * Set only by the three-argument constructor. It stays null when the two-argument one is used,
     * so any code that reads it has to allow for null.
     */
    public PlayClickListener playClickListener;

    public BigImgRecommendListAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    public BigImgRecommendListAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }


    /**
     * Every row this adaptor asks for takes this one layout, so a change here changes every
     * big-image recommend row.
     */
    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_adaptor_bigimg_recommendlist_style;
    }
}
