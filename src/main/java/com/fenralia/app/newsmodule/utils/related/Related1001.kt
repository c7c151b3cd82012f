/*
 * Shows related articles as an embedded list inside the base frame, using the news list item
 * adaptor. bindData first copies the server's display switches onto each article, then builds a
 * new adaptor and attaches it to the list. A tapped row is opened through NewsItemClickUtils. The
 * base class handles the title and "see more" styling, so setBaseData and bindData are called
 * separately.
 */
package com.fenralia.app.newsmodule.utils.related

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout

import com.fenralia.app.assembly.widget.EmbedListView
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.CMSFieldStyle
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.ShowSwitch
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class Related1001 constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
) : BaseRelated(context, attrs, defStyleAttr), AdapterView.OnItemClickListener {
    /**
     * A new adaptor replaces this one on every non-empty bindData call.
     */
    private var articlesAdapter: NewsListItemStyleAdaptor? = null
    /**
     * A single style instance is shared by every article this view binds.
     */
    private val cmsFieldStyle: CMSFieldStyle
    private var serverAppConfigInfo: AppFactoryGlobalConfig.ServerAppConfigInfo?

    init {
        // Runs after the base init, so initChildView has already inflated the list layout by this
        // point.
        serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
        cmsFieldStyle = CMSFieldStyle()
    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun initChildView(contentContainer: FrameLayout) {
        // With a null parent, the root's layout_ attributes in the XML are ignored and the
        // container's default layout params apply.
        contentContainer.addView(
                LayoutInflater.from(context).inflate(R.layout.layout_related_1001, null)
        )
    }

    override fun bindData(data: ArticleListData) {
        val articles = data.articleList
        // An empty list returns early, which leaves any adaptor bound earlier on screen.
        if (articles.isEmpty()) {
            return
        }

        for (item in articles) {
            item.cmsCustomStyle = cmsFieldStyle
            item.mShowSwitch = ShowSwitch()
            // Each flag is true only when the config value is exactly 1; for example,
            // show_hit_count of 0 or 2 hides hit counts. A null config makes the !! throw.
            item.mShowSwitch.allowShowHitCount = (serverAppConfigInfo!!.show_hit_count == 1)
            item.mShowSwitch.allowShowInteractionCount =
                    (serverAppConfigInfo!!.show_interaction_count == 1)
            item.mShowSwitch.allowShowPublishDate =
                    (serverAppConfigInfo!!.show_publish_date == 1)
            item.mShowSwitch.allowShowSource = (serverAppConfigInfo!!.show_source == 1)
            item.mShowSwitch.allowShowComment = (serverAppConfigInfo!!.is_comment == 1)
        }

        // The adaptor gets an empty CatalogItem, which onItemClick later passes on to the click
        // handler.
        articlesAdapter = NewsListItemStyleAdaptor(context, CatalogItem())
        articlesAdapter?.isEssenceList = (true)
        articlesAdapter?.isNewsDetailRecommend = true
        articlesAdapter?.isRecommendList = true
        articlesAdapter?.setListContentData(articles)
        findViewById<EmbedListView>(R.id.listView).adapter = articlesAdapter
        articlesAdapter?.notifyDataSetChanged()
        findViewById<EmbedListView>(R.id.listView).onItemClickListener = this
    }

    /**
     * position indexes the current adaptor's items, so a row tap opens the matching article with
     * that article's own type.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val newsItem = articlesAdapter?.getItem(position)
        if (newsItem != null) {
            NewsItemClickUtils.OpenItemNewsHandle(context, newsItem.type, newsItem, articlesAdapter?.catalogItem)
        }
    }
}
