/*
 * Binds horizontally laid out cards that each hold a MyJzvdStd player set up from the item's audio
 * or video JSON. convert sizes each card from the screen width, picks margins by the item's
 * position, then parses the JSON, takes the first address URL and the poster, and sets up the
 * player with the JZMediaIjk engine. Each bind appends to videoList and videoUrlList, and this
 * adapter never clears them. The player's extra click starts a device list activity with that
 * bind's URL.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvarex.project.shanshipin.utils.JZMediaIjk
import com.torvarex.project.shanshipin.widget.MyJzvdStd
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.VideoAddressGet
import com.fenralia.app.newsmodule.utils.load
import com.utils.DisplayUtil
import org.json.JSONObject

class LiveAdapter(layoutResId: Int) : BaseQuickAdapter<ArticleItem, BaseViewHolder>(layoutResId) {
    var navigateId: Int = 0
    /**
     * Grows by one on every convert, including rebinds of recycled views, so its size counts binds
     * rather than items.
     */
    var videoList = ArrayList<MyJzvdStd>()
    var videoUrlList = ArrayList<String>()
    var live_bitmap: String = "";
    var isFirst: Boolean = true

    override fun convert(helper: BaseViewHolder, item: ArticleItem) {
        val videoLayout = helper.getView<View>(com.fenralia.app.newsmodule.R.id.videoLayout) as FrameLayout

        val holderView: View = helper.itemView
        //取出卡片容器，通过改容器来控制卡片与卡片的距离
        val mView: ConstraintLayout =
            holderView.findViewById<View>(com.fenralia.app.newsmodule.R.id.content_container) as ConstraintLayout
        val params = mView.layoutParams as RecyclerView.LayoutParams
        //实现直播间列表的手动添加，即创建容纳所有视频的集合或数组
        val jzVideoPlayer: View = helper.getView(com.fenralia.app.newsmodule.R.id.videoPlayer)
        val jzvdStd = jzVideoPlayer as MyJzvdStd
        //添加到集合中
        videoList.add(jzvdStd)
        // For example, on a 360dp-wide screen each card is 340dp wide.
        params.width = mContext.resources.displayMetrics.widthPixels - DisplayUtil.dip2px(mContext, 20f)
        // indexOf compares by equality and returns the first match, so equal items share the first
        // one's margins; a one-item list takes the first-item branch.
        val index = data.indexOf(item)
        if (index == 0) {
            params.marginEnd = DisplayUtil.dip2px(mContext, 2f)
            params.marginStart = DisplayUtil.dip2px(mContext, 10f)
        } else if (index == data.size - 1) {
            params.marginEnd = DisplayUtil.dip2px(mContext, 10f)
            params.marginStart = DisplayUtil.dip2px(mContext, 2f)
        } else {
            params.marginStart = DisplayUtil.dip2px(mContext, 2f)
            params.marginEnd = DisplayUtil.dip2px(mContext, 2f)
        }
        // Assigning the params back is what makes the view apply the changed width and margins.
        helper.itemView.findViewById<ConstraintLayout>(R.id.content_container).layoutParams =
            params //直接重新给卡片设置LayoutParams
        // 文章类型为视频或音频的普通类型数据，转换成视频数据
        var playUrl = ""
        // A missing audio or video string becomes "{}", so the JSONObject constructor gets an
        // empty object instead of null.
        var videoInfo: String? = "{}"
        if (item.type == 10) { // 音频
            jzvdStd.isMp3 = true
            videoInfo = if (item.audio != null) {
                item.audio
            } else {
                "{}"
            }
        } else { // 视频
            jzvdStd.isMp3 = false
            videoInfo = if (item.video != null) {
                item.video
            } else {
                "{}"
            }
        }
        val videoInfoObject: JSONObject
        try {
            videoInfoObject = JSONObject(videoInfo)
            val videoAddressObject = VideoAddressGet.getAddress(videoInfoObject)
            // Only the first address entry's url is used; with no entries the player is set up
            // with an empty URL.
            if (null != videoAddressObject && videoAddressObject.length() != 0) {
                playUrl = videoAddressObject.optJSONObject(0).optString("url")
            }
            val videoPhoto: String = videoInfoObject.optString("poster")
            jzvdStd.setUp(playUrl, "", 0, JZMediaIjk::class.java)
            // If parsing throws, nothing is added here and no click listener is set, so this list
            // can fall out of step with videoList.
            videoUrlList.add(playUrl)
            jzvdStd.posterImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            jzvdStd.posterImageView.load(videoPhoto, 0, null)

            // 投屏：打开设备列表并传入播放地址
            jzvdStd.setmClickListener(View.OnClickListener {
                val intent = Intent().apply {
                    // The activity is named by a string in the app's own package, so renaming or
                    // moving it only shows up as a failure at runtime.
                    setClassName(mContext.packageName, "com.dlna.DlnaDeviceListActivity")
                    putExtra("playUrl", playUrl)
                }
                mContext.startActivity(intent);
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Positions 0, 1 and 2 map to their own sample addresses, and every other position maps to the
     * last one.
     */
    fun getTestUrl(pos: Int) =
        when (pos) {
            0 -> {
                "http://vfx.mtime.cn/Video/2019/02/04/mp4/190204084208765161.mp4"
            }
            1 -> {
                "https://media.cdn.example/b92d429b70dab52b830d99124d908f73.mp4"
            }
            2 -> {
                "https://media.cdn.example/3f4a65314ae666962dd1870d4d390d56.mp4"
            }
            else -> "https://media.cdn.example/f2cd4ce84bc6c8948198c93d74856ffb.mp4"

        }
}
