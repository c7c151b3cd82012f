/*
 * Shows a poster twice in a rounded frame. A blurred, stretched copy fills the background, and a
 * sharp copy sits on top at 16:9 screen width. Both ImageViews are created and stacked once in
 * init. Each load call sets the corner radius and starts two independent Glide requests on the
 * same url.
 */
package com.fenralia.app.sb.sbplayer.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

import com.bigkoo.convenientbanner.utils.ScreenUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.leaf.corner.CornerFrameLayout
import com.fenralia.app.cloud.ijkplayer.R

class PosterCornerBlurView constructor(
    context: Context,
    attrs: AttributeSet?
) :
    CornerFrameLayout(context, attrs) {

    /**
     * Background layer; added first in init, so it draws beneath iv.
     */
    var bgImage = ImageView(context)
    var iv = ImageView(context)

    init {
        bgImage.scaleType = ImageView.ScaleType.FIT_XY
        val bgParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        bgParams.gravity = Gravity.CENTER
        this.addView(bgImage, bgParams)

        val ivParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        ivParams.gravity = Gravity.CENTER
        // With adjustViewBounds the sharp image keeps its aspect ratio, leaving blurred margins
        // visible around it.
        iv.adjustViewBounds = true
        this.addView(iv, ivParams)
    }

    fun load(url: String?, placeHolder: Drawable?) {
        val radius = resources.getDimension(R.dimen.defaultloading_roundradius)
        setCornderRadius(radius, radius, radius, radius)

        val options = RequestOptions()
            .transform(BlurTransformation(context))
            .placeholder(placeHolder)
            .error(placeHolder)
            .override(100, 100)
        Glide.with(context).load(url).apply(options).into(bgImage)
        val width = ScreenUtil.getScreenWidth(context)
        // Height is 9/16 of screen width, e.g. 1080 gives 607.5, truncated to 607 on the next
        // line.
        val height = width * 9 / 16f
        val requestOptions = RequestOptions().override(width, height.toInt())
        Glide.with(context).load(url).apply(requestOptions).into(iv)
    }
}
