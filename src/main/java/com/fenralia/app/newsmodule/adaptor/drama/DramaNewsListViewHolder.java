package com.fenralia.app.newsmodule.adaptor.drama;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;

/** A drama row: the CMS style, the default style (a stub inflated on first use) and the extra style. */
public class DramaNewsListViewHolder extends BaseCollectionStyleHolder {
    public CMSFieldStyleHolder cmsFieldStyleHolder;
    public View defaultVideoStyle;
    public View baseVideoStyleLayout;
    public View extraVideoStyle;
    public NewsListViewBaseStyleHolder defaultStyleHolder;
    public ExtraStyleHolder extraStyleHolder;
    private final CatalogItem catalogItem;

    /** The extra style: its layout stub and the holder made once it is inflated. */
    public class ExtraStyleHolder {
        public View extraVideoStyleLayout1;
        public NewsListViewBaseStyleHolder extraVideoStyle1Holder;

        public void initExtraVideoStyle1Holder() {
            extraVideoStyle1Holder = new DramaDefaultStyleHolder(extraVideoStyleLayout1, catalogItem);
        }
    }

    public DramaNewsListViewHolder(View item, CatalogItem catalogItem) {
        super(item, catalogItem);
        this.catalogItem = catalogItem;
        defaultVideoStyle = item.findViewById(R.id.defaultVideoStyle);
        baseVideoStyleLayout = item.findViewById(R.id.baseVideoStyleLayout);
        extraVideoStyle = item.findViewById(R.id.extraVideoStyle);
        extraStyleHolder = new ExtraStyleHolder();
        extraStyleHolder.extraVideoStyleLayout1 = item.findViewById(R.id.extraVideoStyleLayout1);
        cmsFieldStyleHolder = new CMSFieldStyleHolder(item.findViewById(R.id.cmsStyleCollection), null, catalogItem);
        // The default style is in the layout itself (not a stub), so its holder is made now.
        if (!(baseVideoStyleLayout instanceof android.view.ViewStub)) initDefaultStyleHolder();
    }

    public void initDefaultStyleHolder() {
        defaultStyleHolder = new DramaDefaultStyleHolder(baseVideoStyleLayout, catalogItem);
    }

    public void hideDefaultStyleAllChildView() {
        hideChildren(defaultVideoStyle);
        baseVideoStyleLayout.setVisibility(View.VISIBLE);
    }

    public void hideExtraStyleAllChildView() {
        hideChildren(extraVideoStyle);
    }

    private static void hideChildren(View parent) {
        for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
            ((ViewGroup) parent).getChildAt(i).setVisibility(View.GONE);
        }
    }
}
