/*
 * Supplies ViewPager pages, one per ArticleItem in mVideoBeans, each showing a blurred background
 * and a thumbnail loaded from the article's logo. instantiateItem takes a pooled page view when
 * one exists, or else inflates a new one, then binds it and adds it to the container. destroyItem
 * removes the page and returns it to mViewPool, so views cycle between the pager and the pool.
 * Both calls also pass the article to TikTokUtils.optVideoInfo with a callback built for that
 * step.
 */
package com.torvarex.project.shanshipin.listadpter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torvarex.project.shanshipin.utils.tiktok.TikTokUtils
import com.torvarex.project.shanshipin.utils.tiktok.TikTokView
import com.fenralia.app.assembly.views.BlurTransformation
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R

class TiktokAdapter(val context: Context, val mVideoBeans: List<ArticleItem>) : PagerAdapter() {
    /**
     * Detached page views waiting for reuse; only destroyItem fills it, and instantiateItem takes
     * views from the front.
     */
    private val mViewPool = mutableListOf<View>()

    override fun getCount() = mVideoBeans.size

    /**
     * This works because instantiateItem returns the page view itself as the key object.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    @SuppressLint("CheckResult")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val view: View
        val holder: ViewHolder
        // Reuse a recycled page view if one is available
        if (mViewPool.size > 0) {
            view = mViewPool[0]
            mViewPool.removeAt(0)
            // A pooled view carries its holder in the tag, which ViewHolder's init set when the
            // view was first inflated.
            holder = view.tag as ViewHolder
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false)
            holder = ViewHolder(view)
        }
        val beans = mVideoBeans[position]
        TikTokUtils.optVideoInfo(
            context, beans, InstantiateItemUrlCallBack(
                context, position
            )
        )
        val dra: Drawable = context.resources.getDrawable(R.drawable.smallvideodetailbg)
        // The blurred background is requested at 100 by 100 pixels. The same background drawable
        // serves as placeholder and error image for both loads.
        val options = RequestOptions().transform(BlurTransformation(context))
            .placeholder(dra)
            .error(dra)
            .override(100, 100)
        Glide.with(context).load(beans.logo)
            .apply(options)
            .into(holder.mIvBg)

        val loadImg = RequestOptions().placeholder(dra)
            .error(dra)
        Glide.with(context).load(beans.logo)
            .apply(loadImg)
            .into(holder.mThumb)
        // Records the position the holder now shows, since a pooled view may have shown another
        // page before.
        holder.mPosition = position

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        container.removeView(view)
        val beans = mVideoBeans[position]
        TikTokUtils.optVideoInfo(
            context, beans, DestroyItemUrlCallBack(
                container
            )
        )

        // The view enters the pool only after it leaves the container, so a reused view has no
        // parent when instantiateItem adds it again.
        mViewPool.add(view)
    }

    /**
     * Plain holder, not a RecyclerView one; it stores itself in the root view's tag so the pool
     * can recover it. mIvBg is looked up inside the TikTokView, not the root view.
     */
    class ViewHolder(itemView: View) {
        var mTikTokView: TikTokView = itemView.findViewById(R.id.tiktok_View)
        var mThumb: ImageView = itemView.findViewById(R.id.iv_thumb)
        var mIvBg: ImageView = mTikTokView.findViewById(R.id.iv_bg)
        var mPlayerContainer: FrameLayout = itemView.findViewById(R.id.container)
        var mPosition = 0

        init {
            itemView.tag = this
        }
    }
}
