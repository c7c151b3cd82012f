/*
 * Shows a post's media as a grid of image cells and opens a viewer when a cell is tapped. Binding
 * hides the video markers for every item whose mediaType is not 1. It then loads the picture with
 * per-position corner radii, chosen from the span count given to setSpanCount and from the size of
 * data. Tapping a non-type-1 item gathers all such items into one JSON image list and opens it at
 * the tapped picture's slot. Tapping a type-1 item packs its poster and first format list into a
 * BaoLiaoMeta and starts BaoLiaoVideoDetailActivity. setSpanCount must be called before binding,
 * because spancount otherwise stays 0 and every cell takes the fallback load.
 */
package com.dralania.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.BaoLiaoMeta
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoVideoDetailActivity
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.dralania.model.RichMedia

import org.json.JSONArray
import org.json.JSONObject

/**
 * fromRely only affects the title handed to the image viewer, which is left empty when fromRely is
 * true.
 */
class PoliticsMediaAlbumAdapter(context: Context, var fromRely: Boolean = false) :
    BaseRecyclerAdapterX<RichMedia>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = inflate(R.layout.politicl_album_griditem, parent)
        return MediaAlbumItemHolder(itemView)
    }
    /**
     * Column count of the grid. The values 1, 2 and 3 select the layouts below, and any other
     * value, including the default 0, loads every cell with the two-argument load.
     */
    var spancount: Int = 0
    fun setSpanCount( spanCount:Int){
        spancount = spanCount
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is MediaAlbumItemHolder) {
            val mediaContentItem
                    : RichMedia = getItem(position)
            when {
                // Only mediaType 1 counts as video. A null or any other value takes this branch,
                // which hides both icons and the duration label.
                mediaContentItem.mediaType == null
                        || mediaContentItem.mediaType != 1 -> {
                    holder.videoIcon.visibility = View.GONE
                    holder.videoIconlb.visibility = View.GONE
                    holder.tvVideoTime.visibility = View.GONE
                }

                else -> {
                    // The label shows a fixed 0:00 text, and the visibility of both video icons is
                    // not changed here.
                    holder.tvVideoTime.visibility = View.VISIBLE
                    holder.tvVideoTime.text = "0:00"

                }
            }
            // getDimension returns the resource value in pixels. It is used for whichever of the
            // four radius arguments a position gets.
            val cornerRadius = holder.image.context.resources.getDimension(R.dimen.dimen4)
            // Uses the item view's current size, which is 0 by 0 until the view has been laid out,
            // as on a freshly created holder.
            holder.image.setImgSize(holder.itemView.width, holder.itemView.height)
            if (spancount==1) {
                holder.image.load(getItem(position).logo, true)
            }else if (spancount==3){
                // Three columns with at most three items make a single row. Position 0 gets the
                // radius in the first and third arguments, position 2 in the second and fourth,
                // and position 1 in none.
                if (data.size<=3){
                    when(position){
                        0-> {
                            holder.image.load(getItem(position).logo,
                                cornerRadius,
                                0f,
                                cornerRadius,
                                0f
                            )
                        }
                        1,-> {
                            holder.image.load(getItem(position).logo,
                                0f,
                                0f,
                                0f,
                                0f
                            )
                        }
                        2,-> {
                            holder.image.load(getItem(position).logo,
                                0f,
                                cornerRadius,
                                0f,
                                cornerRadius
                            )
                        }
                    }
                }else if (data.size <= 6) {

                    // Four to six items fill up to two rows of three. Positions 0, 2, 3 and 5
                    // carry the radius in the first, second, third and fourth arguments
                    // respectively, and positions 1 and 4 get none. For example, with four items
                    // only positions 0, 2 and 3 carry a radius.
                    when (position) {
                        0 -> {
                            holder.image.load(
                                getItem(
                                    position
                                ).logo,
                                cornerRadius,
                                0f,
                                0f,
                                0f
                            )
                        }
                        1, -> {
                            holder.image.load(
                                getItem(
                                    position
                                ).logo,
                                0f,
                                0f,
                                0f,
                                0f
                            )
                        }

                        2, -> {
                            holder.image.load(
                                getItem(
                                    position
                                ).logo,
                                0f,
                                cornerRadius,
                                0f,
                                0f
                            )
                        }
                        3, -> {
                            holder.image.load(
                                getItem(
                                    position
                                ).logo,
                                0f,
                                0f,
                                cornerRadius,
                                0f
                            )
                        }
                        4, -> {
                            holder.image.load(
                                getItem(
                                    position
                                ).logo,
                                0f,
                                0f,
                                0f,
                                0f
                            )
                        }
                        5, -> {
                            holder.image.load(
                                getItem(
                                    position
                                ).logo,
                                0f,
                                0f,
                                0f,
                                cornerRadius
                            )
                        }
                    }

                } else {
                    // With seven or more items, positions 0, 2, 6 and 8 carry the radius in the
                    // first to fourth arguments. With exactly nine items, these are the four
                    // corner cells of the three-by-three grid. Every other position, including 9
                    // and beyond, gets none.
                    when (position) {
                        0 -> {
                            holder.image.load(
                                getItem(
                                    position
                                ).logo,
                                cornerRadius,
                                0f,
                                0f,
                                0f
                            )
                        }
                        1, -> {
                            holder.image.load(
                                getItem(
                                    position
                                ).logo,
                                0f,
                                0f,
                                0f,
                                0f
                            )
                        }
                        2, -> {
                            holder.image.load(
                                getItem(
                                    position
                                ).logo,
                                0f,
                                cornerRadius,
                                0f,
                                0f
                            )
                        }
                        6, -> {
                            holder.image.load(
                                getItem(
                                    position
                                ).logo,
                                0f,
                                0f,
                                cornerRadius,
                                0f
                            )
                        }
                        7, -> {
                            holder.image.load(
                                getItem(
                                    position
                                ).logo,
                                0f,
                                0f,
                                0f,
                                0f
                            )
                        }
                        8, -> {
                            holder.image.load(
                                getItem(
                                    position
                                ).logo,
                                0f,
                                0f,
                                0f,
                                cornerRadius
                            )
                        }
                        else -> {
                            holder.image.load(
                                getItem(
                                    position
                                ).logo,
                                0f,
                                0f,
                                0f,
                                0f
                            )
                        }
                    }
                }
            }else if (spancount==2){
                // Two columns with at most two items form one row. Position 0 takes the radius in
                // the first and third arguments, and position 1 in the second and fourth.
                if (data.size<=2){
                    when(position){
                        0-> {
                            holder.image.load(getItem(position).logo,
                                cornerRadius,
                                0f,
                                cornerRadius,
                                0f
                            )
                        }

                        1,-> {
                            holder.image.load(getItem(position).logo,
                                0f,
                                cornerRadius,
                                0f,
                                cornerRadius
                            )
                        }
                    }
                }else if (data.size<=4) {
                    // Three or four items make up to a two-by-two block. Each position from 0 to 3
                    // takes the radius in the matching argument, first to fourth.
                    when (position) {
                        0 -> {
                            holder.image.load(
                                getItem(
                                    position
                                ).logo,
                                cornerRadius,
                                0f,
                                0f,
                                0f
                            )
                        }

                        1, -> {
                            holder.image.load(
                                getItem(
                                    position
                                ).logo,
                                0f,
                                cornerRadius,
                                0f,
                                0f
                            )
                        }

                        2, -> {
                            holder.image.load(
                                getItem(
                                    position
                                ).logo,
                                0f,
                                0f,
                                cornerRadius,
                                0f,
                            )
                        }

                        3, -> {
                            holder.image.load(
                                getItem(
                                    position
                                ).logo,
                                0f,
                                0f,
                                0f,
                                cornerRadius
                            )
                        }
                    }
                }
                else {
                    // Five or more items in two columns skip per-position radii and use the
                    // two-argument load with true.
                    holder.image.load(getItem(position).logo,true)
                }
            }
            else {
                holder.image.load(getItem(position).logo,true)
            }

        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // If the position tag is missing, the click falls back to item 0.
        val posInOfRecycler = v.getTag(R.id.recyclerItemTag) as Int?
        val clickItem = getItem(posInOfRecycler ?: 0)

        // The image path builds one list from every non-type-1 item in data, so the viewer is
        // given all pictures and not only the tapped one.
        if (clickItem.mediaType == null || clickItem.mediaType != 1) {
            val images = JSONArray()

            var catalog = CatalogItem()
            var article = ArticleItem().apply {
                title = if (!fromRely) clickItem.title else ""
                type = 2
            }
            var index = 0
            var haveVideo = false
            // realIndex counts over all of data, videos included. If clickItem equals more than
            // one entry, the last equal entry sets index, because the loop never stops early.
            data.forEachIndexed { realIndex, richMedia ->
                if (richMedia.mediaType == null || richMedia.mediaType != 1) {
                    var imageItem = JSONObject().apply {
                        putOpt("info", richMedia.des)
                        putOpt("src", richMedia.logo)
                    }
                    images.put(imageItem)
                } else {
                    // haveVideo only decides whether the index correction below runs, so the
                    // recount is skipped when data holds no type-1 item.
                    haveVideo = true
                }
                if (richMedia == clickItem) {
                    index = realIndex
                }
            }
            // Subtracts the videos that come before the clicked item. Example: for [video, image,
            // image], clicking the third item gives realIndex 2, then 1, which is that image's slot
            // in the two-entry images array; for [image, video], the first item stays 0.
            if (haveVideo) {
                index -= data.take(index).count { it.mediaType == 1 }
            }
            // The viewer gets the pictures as the JSON text of the array, where each entry holds
            // info taken from des and src taken from logo. The catalog passed along is a new,
            // empty CatalogItem.
            article.image = images.toString()
            NewsItemClickUtils.OpenItemNewsHandle(
                context,
                2,
                article,
                catalog,
                index,
                true
            )
        } else {

            // On the video path, the meta carries a single JSON string with the poster. When
            // richData has content entries, the string also holds the first entry's formats under
            // the ANDROID key.
            val mBundle = Bundle()
            val mBaoLiaoParcelable = BaoLiaoMeta()
            val imageItem = JSONObject().apply {
                putOpt("poster", clickItem.logo)
            }
            // Only index 0 is used. If richData or contentInfoBean is null, the video JSON holds
            // just the poster.
            clickItem.richData?.contentInfoBean?.forEachIndexed { index, mediaContent ->
                if (index == 0) {
                    // The formats are written with fastjson and read back with org.json. They must
                    // therefore serialize to JSON array text, or the JSONArray constructor throws
                    // JSONException.
                    val format = JSON.toJSONString(mediaContent.formats)
                    imageItem.putOpt("ANDROID", JSONArray(format))
                }
            }
            mBaoLiaoParcelable.video = mutableListOf(imageItem.toString())
            mBundle.putParcelable("meta", mBaoLiaoParcelable)
            val dataIntent = Intent()
            dataIntent.putExtras(mBundle)
            dataIntent.setClass(context, BaoLiaoVideoDetailActivity::class.java)
            context.startActivity(dataIntent)
        }


    }


}
