/*
 * Holds the view lookups for one live-news row: a default-style container, an extra-style
 * container whose LiveNewsExtraStyleHolder is cached in that view's tag, a CMS field style holder,
 * and a slot for a separately inflated video style. Several slots start as ViewStubs. The binding
 * code inflates them and reassigns these public fields to the inflated views, after which the init
 * methods build holders over them, so callers check for ViewStub before treating a slot as a
 * ViewGroup.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.torvarex.project.shanshipin.listadpter.ShanShiPinVideoStyle;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

public class LiveNewsViewHolder extends BaseCollectionStyleHolder {
    public CMSFieldStyleHolder cmsFieldStyleHolder;
    public View defaultLiveStyle;
    public View shanShiPinStyle;
    public NewsListViewBaseStyleHolder defaultStyleHolder;
    public View baseLiveStyleLayout;
    public View extraLiveStyle;
    public LiveNewsExtraStyleHolder extraStyleHolder;
    public ShanShiPinVideoStyle shanShiPinVideoStyle;
    private CatalogItem catalogItem;

    public LiveNewsViewHolder(View item, PlayClickListener playClickListener, CatalogItem catalogItem) {
        super(item, catalogItem);
        this.catalogItem = catalogItem;
        defaultLiveStyle = item.findViewById(R.id.defaultLiveStyle);
        shanShiPinStyle = item.findViewById(R.id.shanShiPinStyle);
        baseLiveStyleLayout = item.findViewById(R.id.baseLiveStyleLayout);
        extraLiveStyle = item.findViewById(R.id.extraLiveStyle);
        // When the view's tag already holds an extra holder, it is reused, so a second
        // LiveNewsViewHolder over the same view does not redo those lookups.
        if (extraLiveStyle.getTag() == null) {
            extraStyleHolder = new LiveNewsExtraStyleHolder(extraLiveStyle);
            extraLiveStyle.setTag(extraStyleHolder);
        }
        extraStyleHolder = (LiveNewsExtraStyleHolder) extraLiveStyle.getTag();
        cmsFieldStyleHolder = new CMSFieldStyleHolder(item.findViewById(R.id.cmsStyleCollection), playClickListener, catalogItem);
    }

    /**
     * Call only after baseLiveStyleLayout has been replaced by its inflated view. A holder is
     * created with this row's catalog only if the view has no tag yet, and then whatever the tag
     * holds is read back.
     */
    public void initDefaultStyleHolder() {
        if (baseLiveStyleLayout.getTag() == null) {
            defaultStyleHolder = new LiveNewsDefaultStyleHolder(baseLiveStyleLayout, catalogItem);
            baseLiveStyleLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (LiveNewsDefaultStyleHolder) baseLiveStyleLayout.getTag();
    }

    public void hideDefaultStyleAllChildView() {
        // Hides each direct child, not the container itself; the cast requires defaultLiveStyle to
        // be a ViewGroup.
        for (int i = 0; i < ((ViewGroup) defaultLiveStyle).getChildCount(); i++) {
            ((ViewGroup) defaultLiveStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void hideExtraStleAllChildView() {
        for (int i = 0; i < ((ViewGroup) extraLiveStyle).getChildCount(); i++) {
            ((ViewGroup) extraLiveStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the stub once and wraps it with the given listener; after that the field is no
     * longer a ViewStub, so later calls do nothing and the first listener stays.
     */
    public void initShanShiPinVideoStyle(PlayClickListener playClickListener) {
        if (shanShiPinStyle instanceof ViewStub) {
            shanShiPinStyle = ((ViewStub) shanShiPinStyle).inflate();
            shanShiPinVideoStyle = new ShanShiPinVideoStyle(shanShiPinStyle, playClickListener);
        }
    }
}
