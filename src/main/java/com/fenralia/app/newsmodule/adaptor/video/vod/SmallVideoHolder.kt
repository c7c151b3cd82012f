/*
 * Binds one ArticleItem into a grid cell by resizing its logo URL with createNewUrl and loading
 * that URL twice with Glide: once blurred as the background and once plain into the logo view,
 * then setting the title text. The views are looked up once in init, so setBaseNewsItemData can
 * run again on the same holder when it is recycled.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenralia.app.assembly.util.createNewUrl
import com.fenralia.app.assembly.views.BlurTransformation
import com.fenralia.app.assembly.views.GlideRoundTransform
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class SmallVideoHolder(itemView: View, var context: Context) : RecyclerView.ViewHolder(itemView) {
    var trans: GlideRoundTransform
    var bgImage: ImageView
    var logo: ImageView
    var title: TextView
    fun setBaseNewsItemData(articleItem: ArticleItem) {
        val drawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        val displayMetrics = context.resources.displayMetrics
        // Only the width is constrained: e.g. a 1080 px wide display asks createNewUrl for 540
        // with a height of 0.
        val screen_width = displayMetrics.widthPixels / 2
        val newpic = createNewUrl(context, screen_width, 0, articleItem.logo)
        // The background copy is decoded at 100x100 pixels before the blur, so the blur works on a
        // small bitmap that the view then scales.
        val options = RequestOptions().transform(BlurTransformation(context)).placeholder(drawable).error(drawable).override(100, 100)
        Glide.with(context).load(newpic).apply(options).into(bgImage)
        val requestOptions = RequestOptions().placeholder(drawable).error(drawable)
        // The same resized URL is loaded again with no transform, so the logo stays sharp; both
        // requests use the default drawable as placeholder and error image.
        Glide.with(context).load(newpic).apply(requestOptions).into(logo)
        title.text = articleItem.title
    }

    init {
        trans = GlideRoundTransform(itemView.context, itemView.resources.getDimension(R.dimen.dimen2))
        logo = itemView.findViewById(R.id.logo)
        title = itemView.findViewById(R.id.title)
        bgImage = itemView.findViewById(R.id.ivbg)
    }
}
