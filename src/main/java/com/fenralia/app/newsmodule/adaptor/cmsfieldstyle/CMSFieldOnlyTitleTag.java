package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;

/** The CMS style that shows the title and info line only. */
public class CMSFieldOnlyTitleTag extends BaseCMSStyleTag implements CMSStyleItemHandle {
    public CMSFieldOnlyTitleTag(View view, CatalogItem catalogItem) {
        super(view, catalogItem);
    }

    @Override
    public void setCMSStyleItemData(ArticleItem item) {
        inflate();
        setBaseInfo(item);
    }
}
