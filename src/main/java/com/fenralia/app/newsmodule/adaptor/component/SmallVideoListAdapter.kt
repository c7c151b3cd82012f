/*
 * Shows a list of small videos in three layouts chosen by each item's type: 0 and 1 are playable
 * cards, and other types get a poster-only card. Only the row whose position equals playIndex gets
 * a video attached through the shared SimpleVideoUtil. Each bind first empties the row's video
 * container, so a recycled row drops any player it held. setData replaces the whole list. Each
 * bound row stores its position in its tag so one shared click listener can report it to click.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.createNewUrl
import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.SmallVideoMod
import com.fenralia.app.newsmodule.utils.SimpleVideoUtil

import java.util.ArrayList

class SmallVideoListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    /**
     * The adapter owns this list; setData copies elements in, so later changes to the caller's
     * list are not seen.
     */
    val list: MutableList<SmallVideoMod> = ArrayList()
    /**
     * Refers to the view of whichever row was bound last.
     */
    var itemView: View? = null
    /**
     * The setter only assigns; rows are not rebound, so the caller has to notify the adapter for a
     * new index to take effect.
     */
    var playIndex = 0
        set(value) {
            field = value
        }
    /**
     * 1 shows title and source; any other value shows author name and play count.
     */
    var is_title_read: Int = 0

    fun setData(list: List<SmallVideoMod>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    var click: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }


    /**
     * One helper serves every row, so only the playIndex row is handed a video at a time.
     */
    private val simpleVideoUtil = SimpleVideoUtil(context)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the item's type from getItemViewType: 0 and 1 get their own layouts and
        // every other value gets the poster-only card.
        return when (viewType) {
            0 -> {
                val inflate =
                    LayoutInflater.from(context).inflate(R.layout.component32_item, parent, false)
                VideoHolder(inflate)
            }
            1 -> {
                val inflate =
                    LayoutInflater.from(context).inflate(R.layout.component32_item_, parent, false)
                VideoHolder2(inflate)
            }
            else -> {
                val inflate = LayoutInflater.from(context)
                    .inflate(R.layout.component32_item_more, parent, false)
                VideoHolderMore(inflate)
            }
        }
    };

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val mod = list[position]
        when (mod.type) {
            0 -> {
                val holder = viewHolder as VideoHolder
                // Clearing first stops a recycled row from still showing the video of the item it
                // held before.
                holder.videoContainer.removeAllViews()
                if(is_title_read==1){
                    holder.title.visibility = View.VISIBLE
                    holder.source.visibility = View.VISIBLE
                    holder.name.visibility = View.GONE
                    holder.playCount.visibility = View.GONE
                }else{
                    holder.title.visibility = View.GONE
                    holder.source.visibility = View.GONE
                    holder.name.visibility = View.VISIBLE
                    holder.playCount.visibility = View.VISIBLE
                }
                holder.title.text = mod.title
                // Source and play count carry the same text, e.g. hitCount 1200 gives "1200次播放";
                // is_title_read decides which of the two is visible.
                holder.source.text = mod.hitCount.toString() + "次播放"
                holder.name.text = mod.author
                holder.playCount.text = mod.hitCount.toString() + "次播放"

                // getDimension gives pixels as a float, truncated here to an int width for the
                // poster URL.
                holder.videoPoster.load(
                    createNewUrl(
                        context,
                        context.resources.getDimension(R.dimen.dimen195).toInt(),
                        0,
                        mod.poster
                    )
                )
                if (playIndex == position) {

                    // get(0) throws on an empty address list, while a null list passes a null url;
                    // the catch logs the title and position and leaves the poster in place.
                    try {
                        simpleVideoUtil.setData(
                            holder.videoContainer,
                            mod.videoAddress?.get(0)?.url,
                            holder.mLoadingView
                        )
                    } catch (e: Exception) {
                        Log.e("SmallVideoListAdapter", "出错的小视频 名字： " + mod.title + "  position " + position)
                        e.printStackTrace()
                    }

                }
            }
            1 -> {
                val holder = viewHolder as VideoHolder2
                holder.videoContainer.removeAllViews()
                holder.title.text = mod.title
                holder.source.text = mod.source
                holder.videoPoster.load(
                    createNewUrl(
                        context,
                        context.resources.getDimension(R.dimen.dimen320).toInt(),
                        0,
                        mod.poster
                    )
                )

                // An empty or null videoAddress passes a null url.
                if (playIndex == position) {
                    // Unlike type 0, this path has no try, so any exception from the helper
                    // propagates to the caller.
                    simpleVideoUtil.setData(
                        holder.videoContainer,
                        mod.videoAddress?.firstOrNull()?.url,
                        holder.mLoadingView
                    )
                }
            }
            2 -> {
                // Only the poster is bound for this card; it has no title or video.
                with(viewHolder as VideoHolderMore) {
                    videoPoster.load(
                        createNewUrl(
                            context,
                            context.resources.getDimension(R.dimen.dimen195).toInt(),
                            0,
                            mod.poster
                        )
                    )
                }
            }
        }
        // onClick reads this tag back as an Int, so the tag must be set on every bind.
        viewHolder.itemView.tag = position
        // The adapter itself is the click listener for every row.
        viewHolder.itemView.setOnClickListener(this)
        itemView = viewHolder.itemView
    }


    override fun onClick(v: View?) {
        // Forwards the row's position; nothing happens while click is unset.
        click?.onItemClick(v?.tag as Int)
    }

    /**
     * Type 0 layout, holding both the title/source pair and the name/play count pair toggled by
     * is_title_read.
     */
    inner class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoContainer: FrameLayout = itemView.findViewById(R.id.videoContainer)
        val videoPoster: ImageView = itemView.findViewById(R.id.videoPoster)
        val title: TextView = itemView.findViewById(R.id.title)
        val source: TextView = itemView.findViewById(R.id.source)
        val name: TextView = itemView.findViewById(R.id.name)
        val playCount: TextView = itemView.findViewById(R.id.playCount)
        val mLoadingView: View = itemView.findViewById(R.id.mLoadingView)
    }

    inner class VideoHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoContainer: FrameLayout = itemView.findViewById(R.id.videoContainer)
        val videoPoster: ImageView = itemView.findViewById(R.id.videoPoster)
        val title: TextView = itemView.findViewById(R.id.title)
        val source: TextView = itemView.findViewById(R.id.source)
        val mLoadingView: View = itemView.findViewById(R.id.mLoadingView)
    }

    inner class VideoHolderMore(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoPoster: ImageView = itemView.findViewById(R.id.videoPoster)
    }
}
