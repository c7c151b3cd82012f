/*
 * Stacks two full-size ImageViews inside a corner-clipping frame: a blurred, low-resolution copy
 * of the image fills the back, and the same image sits centered in front. Every load overload ends
 * in the four-radius version, which applies the corner radii and starts both Glide requests. Both
 * requests build their URL from imgWidth and imgHeight when load runs, so setImgSize has to be
 * called before load for the size to take effect.
 */
package com.fenralia.app.assembly.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.leaf.corner.CornerFrameLayout
import com.fenralia.app.assembly.util.createNewUrl
import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class CornerBlurView constructor(context: Context, attrs: AttributeSet?) : CornerFrameLayout(context, attrs) {
    var imageUrl: String? = null
    var imgWidth = 0
    var imgHeight = 0
    var bgImage: ImageView
    var iv: ImageView

    constructor(context: Context) : this(context, null) {}

    fun load(url: String?) {
        load(url, false)
    }

    fun load(url: String?, isRound: Boolean) {
        // When isRound is true, all four corners use the defaultloading_roundradius dimension;
        // when it is false, the radius is 0 and the corners stay square.
        load(url, if (isRound) resources.getDimensionPixelSize(R.dimen.defaultloading_roundradius) else 0)
    }

    fun load(url: String?, radius: Int) {
        load(url, radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat())
    }

    fun load(url: String?, topLeftRadius: Float, topRightRadius: Float, bottomLeftRadius: Float, bottomRightRadius: Float) {
        imageUrl = url
        //加载背景
        setCornderRadius(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius)
        val defaultImage = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        val options = RequestOptions()
                .transform(BlurTransformation(context))
                .placeholder(defaultImage)
                .override(100, 100)
        // The back request decodes at 100 by 100 px before blurring, so the cost of the blur does
        // not grow with the view size, and FIT_XY then stretches the result over the whole frame.
        Glide.with(context).load(if (url != null) createNewUrl(context, imgWidth, imgHeight, url) else null)
                .apply(options).into(bgImage)

        //加载前边
        Glide.with(context).load(if (url != null) createNewUrl(context, imgWidth, imgHeight, url) else null)
                .into(iv)
    }

    fun setImgSize(imgWidth: Int, imgHeight: Int) {
        this.imgWidth = imgWidth
        this.imgHeight = imgHeight
    }

    /**
     * Runs during construction, so both children exist before any load call; bgImage is added
     * first, so it is drawn under iv.
     */
    init {
        //背景图片
        bgImage = ImageView(context)
        bgImage.scaleType = ImageView.ScaleType.FIT_XY
        var lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        lp.gravity = Gravity.CENTER
        addView(bgImage, lp)

        //前边图片
        iv = ImageView(context)
        lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        lp.gravity = Gravity.CENTER
        // adjustViewBounds lets iv fit the image's aspect ratio within its match-parent bounds, so
        // the blurred back can show around it.
        iv.adjustViewBounds = true
        addView(iv, lp)
    }
}
