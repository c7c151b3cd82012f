/*
 * Shows related articles as a two-column grid of cards inside the container that BaseRelated
 * passes to initChildView. initChildView inflates the layout, sets up the RecyclerView and creates
 * the single RelatedAdapter. bindData then fills that adapter's list, so it does nothing until
 * initChildView has run. Each card shows the logo, a time label for video and audio items and a
 * title formatted by payTips, and a tap opens the article through NewsItemClickUtils.
 */
package com.fenralia.app.newsmodule.utils.related

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.kt.TypeX
import com.fenralia.app.model.news.payTips
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.GridSpacingItemDecoration
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import kotlinx.android.synthetic.main.layout_related_1002.view.*

class Related1002 : BaseRelated {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    private var adapter: RelatedAdapter? = null
    override fun initChildView(contentContainer: FrameLayout) {
        // Inflating with a null root drops the layout root's own layout_ attributes, so the
        // FrameLayout's default params apply. The layout must be attached before mRecyclerView is
        // read, because the synthetic property finds that view by id.
        contentContainer.addView(
            LayoutInflater.from(context).inflate(
                R.layout.layout_related_1002,
                null
            )
        )
        // With nested scrolling off, an enclosing scrollable parent does the scrolling instead of
        // the grid.
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.layoutManager = GridLayoutManager(context, 2)
        adapter = RelatedAdapter(context)
        var space = context.resources.getDimensionPixelSize(R.dimen.dimen10);
        // The 2 matches the GridLayoutManager span count, and the dimen10 pixel size is the gap
        // between cards.
        mRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                space,
                false
            )
        )
        mRecyclerView.adapter = adapter
    }

    override fun bindData(data: ArticleListData) {
        var articles = data.articleList
        // An empty list keeps whatever was bound before. A non-empty list replaces the old one in
        // full, and notifyDataSetChanged rebinds every card.
        if (articles.isNotEmpty()) {
            adapter?.dataList?.clear()
            adapter?.dataList?.addAll(articles)
            adapter?.notifyDataSetChanged()
        }
    }

    class VideoViewHolder(var mItemView: View) : RecyclerView.ViewHolder(mItemView) {
        var time: TextView = mItemView.findViewById(R.id.tx_times)
        var title: TextView = mItemView.findViewById(R.id.tx_title)
        var bills: CornerBlurView = mItemView.findViewById(R.id.bills)
    }

    class RelatedAdapter(val context: Context) : RecyclerView.Adapter<VideoViewHolder>() {
        val dataList: MutableList<ArticleItem> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
            return VideoViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_related_video, parent, false
            ))
        }

        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            var item = dataList.get(position)
            holder.bills.load(item.logo,true);
            // Both branches set visibility because holders are recycled, so a card reused from a
            // video item would otherwise keep its label.
            if (item.type==TypeX.NEWS.VIDEO ||  item.type==TypeX.NEWS.AUDIO) {
                holder.time.visibility= View.VISIBLE
            } else {
                holder.time.visibility= View.GONE
            }
            holder.time.text = item.prop4
           payTips(
               holder.title,
               context.resources.getText(R.string.pay_a_pei), item,
               context.resources.getDimensionPixelSize(R.dimen.pay_label_size),
               context.resources.getDimensionPixelSize(R.dimen.pay_label_bgradius))
            // Each bind sets a new listener, so a recycled holder opens the item it now shows. The
            // catalog argument is a fresh empty CatalogItem.
            holder.mItemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // 打开视频播放
                    NewsItemClickUtils.OpenItemNewsHandle(
                        this@RelatedAdapter.context,
                        item.type,
                        item,
                        CatalogItem()
                    )
                }
            })
        }

        override fun getItemCount(): Int {
            return dataList.size
        }
    }
}
