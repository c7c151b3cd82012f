/*
 * Loads one URL into a RoundAngleImageView twice: once plainly into the view itself, and once as a
 * 100 by 100 px blurred, circle-cropped drawable that becomes the view's background.
 */
package com.fenralia.app.assembly.views

import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

object RoundAngle {

    /**
     *
     * 取一张经过高斯模糊处理后裁剪成圆角正方型的图片
     *
     * @param view 显示图片的控件
     * @param url 图片地址
     * @param radius 圆角半径
     *
     */
    fun blur(view: RoundAngleImageView, url: String?, radius: Int) {
        //圆角半径
        view.radius = radius
        //模糊化
        val options = RequestOptions()
                .transform(BlurTransformation(view.context), CircleCrop())
                .override(100, 100)
        // This request is built without options, so the view's own image is neither blurred nor
        // cropped.
        Glide.with(view).load(url).into(view)

        // 模糊化后的图片作为控件背景
        Glide.with(view).asDrawable().load(url).apply(options).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                // submit() hands the result only to this listener, so the background is set by
                // posting to the view's queue; returning false leaves Glide's normal handling in
                // place.
                view.post { view.background = resource }
                return false
            }
        }).submit()
    }
}
