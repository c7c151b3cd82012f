package com.fenralia.app.newsmodule.adaptor.basenews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** The base of the article list adaptors: the articles, the catalog, and one row per article. */
public class BaseNewsListStyleItemAdaptor extends BaseAdapter {
    protected Context mContext;
    public CatalogItem catalogItem;
    protected List<ArticleItem> mContentListData;
    public boolean isEssenceList;
    public boolean isNewsDetailRecommend;

    public BaseNewsListStyleItemAdaptor() {
    }

    public BaseNewsListStyleItemAdaptor(Context context) {
        mContext = context;
    }

    public BaseNewsListStyleItemAdaptor(Context context, CatalogItem catalogItem) {
        mContext = context;
        this.catalogItem = catalogItem;
    }

    public List<ArticleItem> getListContentData() { return mContentListData; }

    public void setListContentData(List<ArticleItem> list) {
        mContentListData = list == null ? null : (list instanceof ArrayList ? list : new ArrayList<>(list));
    }

    @Override
    public int getCount() { return mContentListData == null ? 0 : mContentListData.size(); }

    @Override
    public ArticleItem getItem(int position) { return mContentListData.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    /** The row layouts met so far: a row's type is its layout's place here. */
    private final List<Integer> rowLayouts = new ArrayList<>();

    /** No adaptor picks more layouts than this. */
    @Override
    public int getViewTypeCount() { return 16; }

    /** Rows are recycled by layout, so a recycled row has the layout of its new item. */
    @Override
    public int getItemViewType(int position) {
        int layout = getLayoutResID(getItem(position));
        if (!rowLayouts.contains(layout)) rowLayouts.add(layout);
        return rowLayouts.indexOf(layout);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(getItem(position)), null);
        }
        setBaseViewHolderData(convertView, getItem(position), position);
        return convertView;
    }

    public void setBaseViewHolderData(View convertView, ArticleItem item, int position) {
        setNewsTypeViewHolderData((ViewGroup) convertView, item, position);
    }

    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem item, int position) {
    }

    public int getLayoutResID() { return R.layout.aappfactory_itemliststyle_imgtxtcollection; }

    public int getLayoutResID(ArticleItem item) { return getLayoutResID(); }

    /** Applies the catalog's list style; the rows here have one style. */
    public void setNewsListStyle() {
    }

    /** Binds the default style of a row: title, tips, info line, summary and image. */
    public void setBaseNewsItemData(ViewGroup trackView, NewsListViewBaseStyleHolder holder, ArticleItem item) {
        holder.setBaseNewsItemData(trackView, item, false, false);
    }

    public void setExtraStyleNewsItemData(ViewGroup trackView, NewsListViewBaseStyleHolder holder, ArticleItem item) {
        holder.setBaseNewsItemData(trackView, item, false, false);
    }

    /** Drops the articles whose poster or id the reader has blocked. */
    public void checkRepeat() {
        if (mContentListData == null || mContext == null) return;
        Set<String> people = BaoLiaoBlockListUtils.blockedPeople(mContext);
        Set<String> items = BaoLiaoBlockListUtils.blockedItems(mContext);
        for (Iterator<ArticleItem> it = mContentListData.iterator(); it.hasNext(); ) {
            ArticleItem a = it.next();
            String uid = a.spider_user != null ? a.spider_user.userId : a.spiderId;
            if ((uid != null && people.contains(uid)) || items.contains(String.valueOf(a.id))) it.remove();
        }
    }
}
