/*
 * Shows the episode list of drama items either as one grid row or as ordinary news rows. getView
 * inflates a layout chosen per item by getLayoutResID(item) and hands the view to
 * setViewHolderData, which branches on the catalog style. With a nonzero style, row 0 binds the
 * whole content list into a DramaGridItemViewHolder and every other row is collapsed. Otherwise
 * the row goes to the base class binding, and setNewsTypeViewHolderData picks an extended or a
 * default video style, inflating its ViewStub only on first use.
 */
package com.fenralia.app.newsmodule.adaptor.drama;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.kt.TypeX;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * 视频分集列表
 */

public class DramaListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {



    public DramaListItemStyleAdaptor() {
    }

    public DramaListItemStyleAdaptor(Context context) {
        super(context);
    }

    public DramaListItemStyleAdaptor(Context context, CatalogItem colInfo) {
        super(context, colInfo);
    }


    /**
     * Only a null convertView gets a layout chosen for the item at this index. A recycled view
     * keeps the layout it was first inflated with. The view is inflated without a parent.
     */
    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {

        if (convertView == null) {
            ArticleItem item = getItem(index);
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(item), null);
        }

        setViewHolderData(convertView, index);

        return convertView;
    }


    public void setViewHolderData(View converView, int index) {
        if (catalogItem != null && catalogItem.getCatalogStyle() != 0) {
            DramaGridItemViewHolder viewHolder ;

            if (converView.getTag() == null) {
                viewHolder = new DramaGridItemViewHolder(converView);
                converView.setTag(viewHolder);
            } else viewHolder = (DramaGridItemViewHolder) converView.getTag();

            // Only row 0 stays visible; the others are hidden and given a 1-pixel height, so the
            // list keeps its row count without showing the extra rows. For example, ten episodes
            // give one visible grid row listing all ten and nine collapsed rows.
            if ( index != 0 ){
                converView.setVisibility(View.GONE);
                converView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }else converView.setVisibility(View.VISIBLE);
            setGridItemData(viewHolder);
        } else {
            ArticleItem item = getItem(index);
            setBaseViewHolderData(converView, item, index);

        }
    }

    /**
     * The grid receives the adapter's whole content list rather than one item, which is why a
     * single row can show every episode.
     */
    public void setGridItemData(DramaGridItemViewHolder viewHolder) {
        viewHolder.setData(mContentListData, mContext, catalogItem);
    }



    /**
     * Reuses the DramaNewsListViewHolder stored in the view's tag, and creates and stores one on
     * the first bind.
     */
    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem item, int position) {

        DramaNewsListViewHolder dramaNewsListViewHolder = (DramaNewsListViewHolder) convertView.getTag();
        if (dramaNewsListViewHolder == null) {
            dramaNewsListViewHolder = new DramaNewsListViewHolder(convertView, catalogItem);
            convertView.setTag(dramaNewsListViewHolder);
        }

        setViewHolderData(convertView, dramaNewsListViewHolder, item);
    }


    /**
     * A positive catalog style selects the extended layout; otherwise a CMS custom style is tried
     * before the default layout. The CMS holder is hidden first so a recycled row does not keep an
     * earlier item's CMS view.
     */
    public void setViewHolderData(View rootView, DramaNewsListViewHolder dramaNewsListViewHolder, ArticleItem item) {
        dramaNewsListViewHolder.cmsFieldStyleHolder.hide();
        int style = catalogItem != null ? catalogItem.getCatalogStyle() : 0;
        if (style > 0) {
            dramaNewsListViewHolder.extraVideoStyle.setVisibility(View.VISIBLE);
            dramaNewsListViewHolder.defaultVideoStyle.setVisibility(View.GONE);
            dramaNewsListViewHolder.hideExtraStyleAllChildView();
            // The field starts as a ViewStub; inflating replaces it with the real view, so the
            // stub is inflated only once and the holder's child lookups run straight after.
            if (dramaNewsListViewHolder.extraStyleHolder.extraVideoStyleLayout1 instanceof ViewStub) {
                dramaNewsListViewHolder.extraStyleHolder.extraVideoStyleLayout1 = ((ViewStub) dramaNewsListViewHolder.extraStyleHolder.extraVideoStyleLayout1).inflate();
                dramaNewsListViewHolder.extraStyleHolder.initExtraVideoStyle1Holder();
            }
            setExtraStyleNewsItemData((ViewGroup) dramaNewsListViewHolder.extraStyleHolder.extraVideoStyleLayout1, dramaNewsListViewHolder.extraStyleHolder.extraVideoStyle1Holder, item);
        } else {

            // When the CMS field style is applied, the default layout is left untouched and
            // binding stops here.
            if (item.getCmsCustomStyle() != null && item.getCmsCustomStyle().getType() != 0) {
                if (dramaNewsListViewHolder.cmsFieldStyleHolder.setCMSFieldStyle(item)) {
                    return;
                }
            }

            dramaNewsListViewHolder.extraVideoStyle.setVisibility(View.GONE);
            if (dramaNewsListViewHolder.baseVideoStyleLayout instanceof ViewStub) {
                dramaNewsListViewHolder.baseVideoStyleLayout = ((ViewStub) dramaNewsListViewHolder.baseVideoStyleLayout).inflate();
                dramaNewsListViewHolder.initDefaultStyleHolder();
            }
            dramaNewsListViewHolder.defaultVideoStyle.setVisibility(View.VISIBLE);
            dramaNewsListViewHolder.hideDefaultStyleAllChildView();
            setBaseNewsItemData((ViewGroup) dramaNewsListViewHolder.baseVideoStyleLayout, dramaNewsListViewHolder.defaultStyleHolder, item);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_video_collection;
    }


    /**
     * Only DRAMA items in a catalog with a nonzero style get the grid layout. A DRAMA item in a
     * style-0 catalog, or any non-DRAMA item, uses the collection layout.
     */
    @Override
    public int getLayoutResID(ArticleItem item) {
        if (item.getType() != TypeX.NEWS.DRAMA) return getLayoutResID();
        else {
               if ( catalogItem != null && catalogItem.getCatalogStyle() != 0  ) {
                return R.layout.aappfactory_drama_griditem;
            } else return getLayoutResID();
        }

    }



}
