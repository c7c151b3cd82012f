/*
 * Shows a ranking component as a title bar, an optional "all ranks" link and a horizontal list of
 * rank cards parsed from the item's element JSON. The constructor wires the views, the layout
 * manager and the adapter, and setRecycler then adds listeners that shrink cards vertically by
 * their distance from the list centre. setViewHolderData must run before the link is clicked,
 * because it stores the bound item in the link's tag. It rebuilds the adapter data only when a
 * different item instance is bound, and it hides the content area when that data ends up empty.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoRankActivity
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoRankListAdapter
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem

class Component24Holder(itemView: View) : ViewHolderBase(itemView),
    View.OnClickListener {
    var titleTv: TextView
    var recyclerView: RecyclerView
    var mAdapter: BaoLiaoRankListAdapter
    var rankAllTv: TextView
    var titleImageView: ImageView
    var topLayout: RelativeLayout
    var containerLayout: ConstraintLayout

    private var componentItem: ComponentItem? = null
    private var isLoadData = false

    init {
        titleTv = itemView.findViewById(R.id.text_rank)
        recyclerView = itemView.findViewById(R.id.recyclerView)
        rankAllTv = itemView.findViewById(R.id.text_all_rank)
        mAdapter = BaoLiaoRankListAdapter(context)
        titleImageView = itemView.findViewById(R.id.image_title)
        topLayout = itemView.findViewById(R.id.topLayout)
        containerLayout = itemView.findViewById(R.id.contentLayout)


        // Cards scroll sideways, which the scale listeners in setRecycler rely on because they
        // measure each child's horizontal offset from the centre.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mAdapter.width = 0.7f
        mAdapter.setRegularHeight(true)
        recyclerView.adapter = mAdapter
        setRecycler()
        rankAllTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The tag is set by setViewHolderData, so this cast relies on a bind having
                // happened before the click. Without other_field the name is empty.
                val clickedItem = view.tag as ComponentItem
                val moreRankName =
                    clickedItem.orginDataObject.optJSONObject("other_field")
                        ?.optString("more_name") ?: ""
                // Passes the more_name text, or an empty string when it is absent, and the item's
                // navigate_id converted to a string.
                BaoLiaoRankActivity.startActivity(
                    context,
                    moreRankName,
                    clickedItem.navigate_id.toString()
                )
            }

        })

    }

    //设置大小调整
    fun setRecycler() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 离中心越远的子项纵向缩得越小
                val center = recyclerView.width / 2f
                // Each visible child gets a scaleY between 0.9 and 1. The offset of its centre
                // from the list centre, measured in child widths and capped at 1, takes up to 0.1
                // off. Example: a list 1000 wide has its centre at 500. A child spanning 600 to
                // 1300 has its centre at 950 and a width of 700, so the fraction is 450 / 700 ≈
                // 0.64 and scaleY ≈ 0.936.
                for (index in 0 until recyclerView.childCount) {
                    val child = recyclerView.getChildAt(index)
                    val childCenter = (child.left + child.right) / 2f
                    // A child that is not yet measured has width 0, so dividing by 1 instead keeps
                    // the fraction finite and the cap gives it the full shrink.
                    val childWidth = if (child.width > 0) child.width.toFloat() else 1f
                    val fraction = Math.min(1f, Math.abs(center - childCenter) / childWidth)
                    child.scaleY = 1f - 0.1f * fraction
                }
            }
        })
        recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // After a layout pass the side cards are shrunk directly. With fewer than three
                // children only the second is set to 0.9, otherwise the first and third are. The
                // middle card's scale is left as it is.
                val childCount = recyclerView.childCount
                if (childCount < 3) {
                    if (recyclerView.getChildAt(1) != null) {
                        recyclerView.getChildAt(1).setScaleY(0.9f)
                    }
                } else {
                    if (recyclerView.getChildAt(0) != null) {
                        recyclerView.getChildAt(0).setScaleY(0.9f)
                    }
                    if (recyclerView.getChildAt(2) != null) {
                        recyclerView.getChildAt(2).setScaleY(0.9f)
                    }
                }
            }
        })
    }

    override fun onClick(v: View) {
    }


    fun setViewHolderData(componentItem: ComponentItem) {
        // The skip compares by reference, so rebinding the same instance keeps the views and
        // adapter data, while a different instance with equal content still rebinds.
        if (this.componentItem === componentItem) {
            return
        }
        this.componentItem = componentItem
        isLoadData = false
        rankAllTv.tag = componentItem
        //标题显示对应界面
        when (componentItem.title_type) {
            BaseComponentHolder.TITLE_TYPE_TEXT -> {//文字标题
                titleTv.visibility = View.VISIBLE
                titleImageView.visibility = View.GONE
                topLayout.visibility = View.VISIBLE
            }
            BaseComponentHolder.TITLE_TYPE_IMG -> {//图片标题
                titleTv.visibility = View.GONE
                titleImageView.visibility = View.VISIBLE
                topLayout.visibility = View.VISIBLE
                titleImageView.load(componentItem.title)
            }
            // Only the top bar is hidden here, so the text and image views keep whatever an
            // earlier bind set. Title types other than these three change no visibility at all.
            3 -> {//无标题
                topLayout.visibility = View.GONE
            }
        }
        // The text is assigned for every title type, even when the image or no title is shown.
        titleTv.text = componentItem.title

        // One tint colours both the link text and its right-hand icon, so they always match.
        val tintColor = DefaultBgUtil.getTintColor(context)
        rankAllTv.setTextColor(tintColor)
        rankAllTv.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            Utility.tintDrawable(
                tintColor, ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.icon_rank_all
                )
            ),
            null
        )


        //标题居中
        if (componentItem.text_align == BaseComponentHolder.ALIGN_CENTER) {
            titleTv.gravity = Gravity.CENTER
        } else {
            titleTv.gravity = Gravity.START
        }
        //更多是否显示
        if (componentItem.show_more == 1) {
            rankAllTv.visibility = View.VISIBLE
        } else {
            rankAllTv.visibility = View.GONE
        }
        //element 字段存放排行榜的数据
        val element = componentItem.element
        // The element JSON is parsed once for each newly bound item.
        if (!isLoadData) {
            val dataList = JSON.parseArray(element, BaoNiaoListItem::class.java)
            // The rows from the previous bind are cleared before setData receives the parsed list,
            // and then the whole list is redrawn.
            mAdapter.data.clear()
            mAdapter.setData(dataList)
            mAdapter.notifyDataSetChanged()
            isLoadData = true
        }
        // This check runs after loading, so an item whose element holds no rows hides the whole
        // content area.
        if (mAdapter.data == null || mAdapter.data.size == 0) {
            containerLayout.visibility = View.GONE
        } else {
            containerLayout.visibility = View.VISIBLE
        }
    }
}
