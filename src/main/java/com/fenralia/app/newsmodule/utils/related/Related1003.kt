/*
 * Shows related articles as one horizontal row of cards, each a third of the usable width.
 * initChildView inflates the layout, installs a horizontal LinearLayoutManager and creates the
 * RelatedAdapter. bindData fills that adapter later and does nothing before initChildView has run.
 * On its first bind the adapter works out one card width and then applies it to every item view
 * and CornerBlurView image. Each bind also loads the logo, sets the time label and the paid title,
 * and wires a click that opens the article.
 */
package com.fenralia.app.newsmodule.utils.related

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.kt.TypeX
import com.fenralia.app.model.news.payTips
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import kotlinx.android.synthetic.main.layout_related_1003.view.*

/**
 *
 * 相关推荐 横版列表
 *
 */
class Related1003 : BaseRelated {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    private var adapter: RelatedAdapter? = null
    override fun initChildView(contentContainer: FrameLayout) {
        // This layout has to be attached before the synthetic mRecyclerView lookup that follows.
        contentContainer.addView(
            LayoutInflater.from(context).inflate(
                R.layout.layout_related_1003,
                null
            )
        )
        val lm = LinearLayoutManager(context)
        lm.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.layoutManager = lm
        adapter = RelatedAdapter(context)
        mRecyclerView.adapter = adapter


    }

    override fun bindData(data: ArticleListData) {
        var articles = data.articleList
        // Empty input leaves the previous row untouched. Otherwise the list is replaced in full
        // and every card is rebound.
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
                R.layout.related_colum_item_1003, parent, false
            ))
        }

        /**
         * Card width in pixels, where 0 means not yet computed. It is set on the first bind and
         * then kept for the adapter's lifetime.
         */
        private var singleWidth: Int = 0;
        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            if (singleWidth == 0) {
                // The first value from Utility.getScreenSize, minus two dimen9 margins, is split
                // in three with integer division. For example, 1080 and a 27px dimen9 give (1080 -
                // 54) / 3 = 342.
                singleWidth =
                    (Utility.getScreenSize(context)[0] - (context.resources.getDimensionPixelSize(R.dimen.dimen9)) * 2) / 3
            }
            // Assigning the changed params back through setLayoutParams requests a layout, so a
            // recycled item view takes the new width.
            val lp: ViewGroup.LayoutParams = holder.itemView.layoutParams
            lp.width = singleWidth

            holder.itemView.layoutParams = lp

            var item = dataList.get(position)

            // The image gets the card width and a dimen_108dp height, cut to whole pixels by
            // toInt.
            holder.bills.setImgSize(singleWidth,holder.bills.resources.getDimension(R.dimen.dimen_108dp).toInt())
           holder.bills.load(item.logo,true);
            // Both branches are needed because holders are recycled and would otherwise keep a
            // stale time label.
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

            // Rebinding replaces the listener, so a click opens the item the holder currently
            // shows, with an empty CatalogItem.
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
