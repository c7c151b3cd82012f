/*
 * Binds BaoNiaoMedia items into grid cells, each showing an image in a CornerBlurView and a video
 * tag when the item is a video. The adapter's spancount sets the image height, derived from the
 * first value of Utility.getScreenSize. It also sets which of the four radius arguments each cell
 * passes to load, so that in small blocks only the outer cells receive a radius. The holder is an
 * inner class because setItemData reads the adapter's spancount, data and context.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoMedia
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class BaoLiaoListGridAdapter(context: Context) : BaseRecyclerAdapterX<BaoNiaoMedia?>(context) {
    /**
     * Column count, set through the secondary constructor. The default -1 matches no case, so it
     * takes the 9/16 height and the load(pic, true) path.
     */
    var spancount = -1

    constructor(context: Context, spanCount: Int): this(context) {
        this.spancount = spanCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.baoniao_list_inner_recycerview_item, parent, false)
        return BaoLiaoGridItemHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is BaoLiaoGridItemHolder) {
            val item = getItem(position)
            // The non-null assertion throws if the item at this position is null.
            holder.setItemData(position, item!!)
        }
    }

    inner class BaoLiaoGridItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val defaultLoading: Drawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        var baoniaotupian: CornerBlurView = itemView.findViewById(R.id.baoniaotupian)
        var videoTag: TextView = itemView.findViewById(R.id.videoTag)
        /**
         * Radius in pixels, passed into the radius slots of load for cells that sit at an outer
         * edge of the block.
         */
        var round: Float = itemView.resources.getDimension(R.dimen.defaultloading_roundradius)

        fun setItemData(position: Int, baoNiaoMedia: BaoNiaoMedia) {
            // Suppose the first screen value is 1080 and dimen26 resolves to 40px. One column
            // gives 1080*9/16 = 607.5, truncated to 607. Two columns give (1080-40)/2*108/165 ≈
            // 340, and three give (1080-40)/3*84/109 ≈ 267.
            val heightScale: Float = if (spancount == 1) {
                Utility.getScreenSize(itemView.context)[0] * 9f / 16
            } else if (spancount == 2) {
                (Utility.getScreenSize(itemView.context)[0] - context.resources.getDimension(R.dimen.dimen26)) / 2 * 108 / 165
            } else if (spancount == 3) {
                (Utility.getScreenSize(itemView.context)[0] - context.resources.getDimension(R.dimen.dimen26)) / 3 * 84 / 109
            } else {
                Utility.getScreenSize(itemView.context)[0] * 9f / 16
            }

            // Assigning layoutParams back is what makes the view lay out again with the new
            // height; changing the field alone does not request a layout.
            val params = baoniaotupian.layoutParams
            params.height = heightScale.toInt()
            baoniaotupian.layoutParams = params

            videoTag.visibility = if (baoNiaoMedia.isVideo) View.VISIBLE else View.GONE

            val pic = baoNiaoMedia.img
            baoniaotupian.setImgSize(itemView.width, itemView.height)
            if(spancount == 1) {
                baoniaotupian.load(pic, true)
            } else if(spancount == 3) {
                // Up to three items form one row, so the first cell gets the radius in slots one
                // and three and the last in slots two and four. Up to six items make two rows,
                // where each corner cell gets one slot.
                if(data!!.size <= 3) {
                    when(position) {
                        0 ->baoniaotupian.load(pic, round, 0f, round, 0f)
                        1 ->baoniaotupian.load(pic, 0f, 0f, 0f, 0f)
                        2 ->baoniaotupian.load(pic, 0f, round, 0f, round)
                    }
                } else if(data!!.size <= 6) {
                    when(position) {
                        0 ->baoniaotupian.load(pic, round, 0f, 0f, 0f)
                        1 ->baoniaotupian.load(pic, 0f, 0f, 0f, 0f)
                        2 ->baoniaotupian.load(pic, 0f, round, 0f, 0f)
                        3 ->baoniaotupian.load(pic, 0f, 0f, round, 0f)
                        4 ->baoniaotupian.load(pic, 0f, 0f, 0f, 0f)
                        5 ->baoniaotupian.load(pic, 0f, 0f, 0f, round)
                    }
                } else {
                    // Above six items only positions 0, 2, 7 and 9 receive a radius; every other
                    // position loads with all zeros.
                    when(position) {
                        0 ->baoniaotupian.load(pic, round, 0f, 0f, 0f)
                        1 ->baoniaotupian.load(pic, 0f, 0f, 0f, 0f)
                        2 ->baoniaotupian.load(pic, 0f, round, 0f, 0f)
                        7 ->baoniaotupian.load(pic, 0f, 0f, round, 0f)
                        8 ->baoniaotupian.load(pic, 0f, 0f, 0f, 0f)
                        9 ->baoniaotupian.load(pic, 0f, 0f, 0f, round)
                        else -> baoniaotupian.load(pic, 0f, 0f, 0f, 0f)
                    }
                }
            } else if(spancount == 2) {
                // Two columns follow the same pattern for one row (up to two items) and two rows
                // (up to four); larger sets fall back to load(pic, true).
                if(data!!.size <= 2) {
                    when(position) {
                        0 ->baoniaotupian.load(pic, round, 0f, round, 0f)
                        1 -> baoniaotupian.load(pic, 0f, round, 0f, round)
                    }
                } else if(data!!.size <= 4) {
                    when(position) {
                        0 ->baoniaotupian.load(pic, round, 0f, 0f, 0f)
                        1 -> baoniaotupian.load(pic, 0f, round, 0f, 0f)
                        2 -> baoniaotupian.load(pic, 0f, 0f, round, 0f)
                        3 -> baoniaotupian.load(pic, 0f, 0f, 0f, round)
                    }
                } else {
                    baoniaotupian.load(pic, true)
                }
            } else {
                baoniaotupian.load(pic, true)
            }
        }
    }
}
