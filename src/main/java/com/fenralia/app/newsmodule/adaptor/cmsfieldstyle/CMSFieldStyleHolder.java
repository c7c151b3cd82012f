/*
 * Entry holder for custom-style rows. On first use it inflates its layout and creates one
 * sub-holder per style region. Each setCMSFieldStyle call then hands the article to the sub-holder
 * that matches its custom style type. It returns false when nothing was bound: a null article, a
 * missing style, type 0, or a type with no case.
 */
package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.topic.TopicHorizontalPullMoreHolder;
import com.fenralia.app.newsmodule.adaptor.topic.TopicNewsHorizontalStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * 此模板是多布局控制入口模板，所有的自定义样式从这个模板开始进行布局控制
 */
public class CMSFieldStyleHolder extends BaseCMSStyleTag {
    /**
     * When false, inflate is skipped, and with it getView, which is the only place the sub-holders
     * are created.
     */
    public boolean needInflate = true;
    CMSFieldOnlyTitleTag cmsFieldOnlyTitleTag;
    CMSFieldMultipleStyleTag cmsFieldMultipleStyleTag;
    CMSFieldBigImgTag cmsFieldBigImgTag;
    CMSFieldOnlyImgTag cmsFieldOnlyImgTag;
    TopicHorizontalPullMoreHolder topicHorizontalPullMoreHolder;
    TopicNewsHorizontalStyleHolder smallSpecialTopicHolder;
    private PlayClickListener playerListener;
    private CatalogItem catalogItem;

    public CMSFieldStyleHolder(View itemView, PlayClickListener playerListener, CatalogItem catalogItem) {
        super(itemView, catalogItem);
        this.catalogItem = catalogItem;
        // Lets code that holds only the item view get this holder back through getTag.
        itemView.setTag(this);
        this.playerListener = playerListener;
    }


    public boolean setCMSFieldStyle(ArticleItem article) {

        if (article == null || article.getCmsCustomStyle() == null || article.getCmsCustomStyle().getType() == 0) {
            return false;
        }
        if (needInflate) {
            inflate();
        }
        // Runs even when inflate is skipped, keeping this view the only visible child of its
        // parent.
        hideOther();
        CMSStyleItemHandle itemView = null;
        int style = article.getCmsCustomStyle().getType();
        // Types 1, 7 and 11 share the big image holder, which picks its ratio from the type
        // itself.
        switch (style) {
            case 1:
            case 7:
            case 11:
                itemView = cmsFieldBigImgTag;
                break;
            case 2:
                itemView = cmsFieldMultipleStyleTag;
                break;
            case 3:
                itemView = cmsFieldOnlyTitleTag;
                break;
            case 4:
                itemView = cmsFieldOnlyImgTag;
                break;

            case 5:
                itemView = topicHorizontalPullMoreHolder;
                break;
            case 6:
                itemView = smallSpecialTopicHolder;
                break;
        }

        if (null != itemView) {
            // CMSFieldBigImgTag, CMSFieldMultipleStyleTag and CMSFieldOnlyImgTag each begin their
            // bind with inflate, which hides their siblings, so only the chosen region shows.
            itemView.setCMSStyleItemData(article);
            return true;
        }
        return false;
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    @Override
    public void getView() {
        initSpiderView();
        getContext().getResources().getString(R.string.tenantid);
        // Each sub-holder gets the region with its id. The CMSField image holders keep their own
        // isInflate flag, so their regions inflate on their first bind, not here.
        cmsFieldOnlyTitleTag = new CMSFieldOnlyTitleTag(view.findViewById(R.id.onlyTitleStyle), catalogItem);
        cmsFieldMultipleStyleTag = new CMSFieldMultipleStyleTag(view.findViewById(R.id.multipleImgStyle), catalogItem);
        cmsFieldBigImgTag = new CMSFieldBigImgTag(view.findViewById(R.id.bigImgStyle), playerListener, catalogItem);
        cmsFieldOnlyImgTag = new CMSFieldOnlyImgTag(view.findViewById(R.id.onlyImageStyle), catalogItem);
        topicHorizontalPullMoreHolder = new TopicHorizontalPullMoreHolder(view.findViewById(R.id.topicPullMoreStyle), catalogItem);
        smallSpecialTopicHolder = new TopicNewsHorizontalStyleHolder(view.findViewById(R.id.horizonalTopicStyle), catalogItem);
    }
}
