/*
 * Shows an article's special list as a horizontal strip of image-and-title cards inside a pull
 * container, and opens the parent article when the user pulls past the end or taps the more text.
 * getView must run before setCMSStyleItemData, because it finds the container and wires the pull
 * listener, the page listener and the more-text click. setCMSStyleItemData then refills the
 * holder's single adapter and reattaches it. When the list is nonempty, it posts this Runnable to
 * reset to page 0 and apply margins through onPageSelected.
 */
package com.fenralia.app.newsmodule.adaptor.topic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.fenralia.app.assembly.util.createNewUrl
import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.views.RoundAngleImageView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.BaseCMSStyleTag
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSStyleItemHandle
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class TopicHorizontalPullMoreHolder(view: View, catalogItem: CatalogItem) : BaseCMSStyleTag(view),
    CMSStyleItemHandle, ViewPager.OnPageChangeListener, Runnable {

    /**
     * Last bound item; the pull-more and more-text handlers open it, and do nothing while it is
     * null.
     */
    var articleItem: ArticleItem? = null
    /**
     * Assigned only in getView; until then every use is skipped by the safe calls.
     */
    var topicHorionalPullContainer: TopicHorionalPullContainer? = null;
    /**
     * One adapter per holder, reused across bindings: its list is cleared and refilled, never
     * replaced.
     */
    var adapter = TopicItemAdapter()

    /**
     * Calling onPageSelected directly makes sure the page-0 margins are applied even when jumping
     * to the current page reports no selection change.
     */
    override fun run() {
        topicHorionalPullContainer?.viewPager?.setCurrentItem(0, false)
        onPageSelected(0)
    }

    // Adjusts the pager margins so the next page peeks in; the last page gets extra end margin
    override fun onPageSelected(position: Int) {
        topicHorionalPullContainer?.also {
            val dimensionPixelOffset = itemView.resources.getDimensionPixelOffset(R.dimen.dimen20)
            val dimensionPixelOffset2 =
                itemView.resources.getDimensionPixelOffset(R.dimen.dimen10)
            val params = it.viewPager?.layoutParams as ViewGroup.MarginLayoutParams
            // With a single card, position 0 is also count - 1, so the end margin becomes dimen20
            // plus dimen5 instead of plain dimen20.
            if (position == 0) {
                params?.marginStart = 0
                params?.marginEnd = dimensionPixelOffset
                if (position == adapter.count - 1) {
                    params?.setMarginEnd((dimensionPixelOffset + it.context.resources.getDimension(R.dimen.dimen5)).toInt())
                }
            } else if (position >= 1 && position < adapter.count - 1) {
                params?.marginStart = 0
                params?.marginEnd = dimensionPixelOffset
            } else if (position == adapter.count - 1) {
                // The sum is a Float because getDimension is used, so toInt truncates any
                // fraction.
                params?.setMarginEnd((dimensionPixelOffset + it.context.resources.getDimension(R.dimen.dimen5)).toInt())
                params?.marginStart = 0
            }
            // Reassigning layoutParams makes the pager lay out again with the new margins.
            it.viewPager?.layoutParams = params
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun setCMSStyleItemData(articleItem: ArticleItem?) {
        inflate()
        this.articleItem = articleItem;
        // Hidden on every bind and shown again below only when the list holds exactly one item.
        topicHorionalPullContainer?.moreText?.visibility = View.INVISIBLE
        val special = articleItem?.special;
        if (articleItem != null && special != null) {
            adapter.data.clear()
            adapter.data.addAll(special)
            if (articleItem.special.size == 1) {
                topicHorionalPullContainer?.moreText?.visibility = View.VISIBLE
            }
            topicHorionalPullContainer?.viewPager?.offscreenPageLimit = 3
            // Reassigning the adapter, rather than notifying it, makes the pager rebuild its pages
            // from the refilled list.
            topicHorionalPullContainer?.viewPager?.adapter = adapter
            if (articleItem.special.size > 0) {
                // Runs after a 200 ms delay on the container; an empty list skips the reset.
                topicHorionalPullContainer?.postDelayed(this, 200)
            }
        } else {
            // A null item or a null special list leaves the pager empty.
            adapter.data.clear()
            topicHorionalPullContainer?.viewPager?.adapter = adapter
        }
    }

    /**
     * Pages are plain views used as their own keys, which is why isViewFromObject compares by
     * equality.
     */
    class TopicItemAdapter() : PagerAdapter() {
        var data = mutableListOf<ArticleItem>();

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated without a parent; the view is attached to the container below.
            val view = LayoutInflater.from(container.context)
                .inflate(R.layout.pull_more_topic_itemadapter, null)
            val image: RoundAngleImageView? = view?.findViewById(R.id.image)
            val title: TextView? = view?.findViewById(R.id.title)
            val serverConfigInfo: AppFactoryGlobalConfig.ServerAppConfigInfo =
                AppFactoryGlobalConfig.getAppServerConfigInfo(container.context)
            if (serverConfigInfo.isRound && image != null) {
                image.radius = container.context.resources.getDimensionPixelSize(R.dimen.defaultloading_roundradius)
            }
            // Requests the image at screen width minus dimen30, e.g. 1080 px minus 30 px gives
            // 1080 - 30 = 1050.
            image?.load(
                createNewUrl(
                    image.context,
                    (image.context.resources.displayMetrics.widthPixels.toFloat() - image.context.resources.getDimension(
                        R.dimen.dimen30
                    )).toInt(),
                    0,
                    data.get(position).logo
                ), AppFactoryGlobalConfig.defaultImageLoadDrawable
            )
            title?.text = data.get(position).title

            container.addView(view, 0)
            // The lambda reads data[position] at click time, so it uses whatever list the adapter
            // holds then.
            view?.setOnClickListener {
                NewsItemClickUtils.OpenItemNewsHandle(
                    container.context, data.get(position).type, data.get(
                        position
                    ), CatalogItem()
                )
            }
            return view!!
        }

        /**
         * Removes the page only if it is still attached, so a view that was already detached is
         * ignored.
         */
        override fun destroyItem(container: View, position: Int, `object`: Any) {
            if (`object` is View) {
                val view = `object`
                if (view.parent != null) {
                    (view.parent as ViewGroup).removeView(view)
                }
            }
        }

        override fun getCount(): Int {
            return data.size
        }
    }

    override fun getView() {
        initSpiderView()
        // The item layout's child at index 1 must be a TopicHorionalPullContainer, otherwise this
        // cast throws ClassCastException.
        topicHorionalPullContainer = (itemView as ViewGroup).getChildAt(1) as TopicHorionalPullContainer
        topicHorionalPullContainer?.setPullMoreListener(object :
            TopicHorionalPullContainer.PullMoreListener {
            override fun pullMore(container: TopicHorionalPullContainer) {
                articleItem?.also {
                    NewsItemClickUtils.OpenItemNewsHandle(
                        container.context,
                        it.type,
                        it,
                        CatalogItem()
                    )
                }
            }
        })
        topicHorionalPullContainer?.also {
            // Passing true sets reverse drawing order, and the empty lambda leaves pages
            // untransformed.
            it.viewPager?.setPageTransformer(true) { _, _ -> }
            // Registers this holder so the margins are recomputed on every page selection.
            it.viewPager?.addOnPageChangeListener(this)
            it.moreText?.setOnClickListener { _ ->
                articleItem?.also { item ->
                    NewsItemClickUtils.OpenItemNewsHandle(
                        it.context,
                        item.type,
                        item,
                        CatalogItem()
                    )
                }
            }
        }
    }
}
