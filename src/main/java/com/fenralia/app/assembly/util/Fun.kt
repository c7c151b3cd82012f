/*
 * Wraps Glide image loading, URL size hints, pixel-to-dp conversion, toasts, oval bitmap masking
 * and Gson list parsing as Kotlin extension and top-level functions. Image loads share one
 * pattern: non-empty paths are wrapped in a GlideUrl, with a Referer header added only when the
 * open_image_refere string resource equals "1", while empty paths go to Glide unwrapped or are
 * dropped. The shorter load overloads funnel into the four-argument ImageView.load, which adds
 * rounded corners and a matching placeholder thumbnail. createNewUrl relies on px2dp to turn
 * screen and view sizes into a picturesize query.
 */
package com.fenralia.app.assembly.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

/**
 * kotlin 方法封装
 */
/**
 * 加载图片
 * <p>
 *  load()
 */
fun ImageView.load(path: String?) {
    // Radius 0 means no rounding, so this takes the plain branch of the four-argument overload.
    load(path, 0, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
}

/**
 *加载图片
 * <p>
 * @param drawable 失败和占位图
 * load(String)
 */
fun ImageView.load(path: String?, drawable: Drawable) {
    load(path, 0, drawable)
}

/**
 * <p>
 * loadDrawable
 * @param drawable
 */
fun ImageView.load(drawable: Drawable?) {
    Glide.with(context).load(drawable).into(this)
}

/**
 *加载图片
 * <p>
 * @param radius 圆角
 */

fun ImageView.load(path: String?, radius: Int) {
    load(path, radius, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
}

/**
 * <p>
 * @param radius 圆角
 * @param drawable 失败和占位图
 * @param listener 加载回调
 */
fun ImageView.load(path: String?, radius: Int, drawable: Drawable?, listener: RequestListener<Drawable>? = null) {
    var options = RequestOptions()
    drawable?.apply {
        // The same drawable serves as both placeholder and error image.
        options = options.placeholder(this).error(this)
    }
    // GlideUrl is built only for non-empty paths; an empty or null path goes to Glide as is, with
    // the options and listener still applied.
    if (TextUtils.isEmpty(path)) {
        Glide.with(context).load(path).apply(options).listener(listener).into(this)
    } else {
        // The Referer header is added only when this resource string is exactly "1"; any other
        // value loads the bare URL.
        var url = if ("1" == context.resources.getString(R.string.open_image_refere))
            GlideUrl(path, LazyHeaders.Builder().addHeader("Referer", context.resources.getString(R.string.img_referer_key)).build()) else
            GlideUrl(path)
        // A non-zero radius center-crops and then rounds the corners, and shows the placeholder
        // with the same transforms as a thumbnail so it is shaped like the final image; radius 0
        // falls through to the let branch.
        radius.takeIf { it != 0 }?.apply {
            options = options.transforms(CenterCrop(), RoundedCorners(this))
            Glide.with(context).load(url).apply(options).thumbnail(loadTransform(context, drawable, radius)).listener(listener).into(this@load)
        } ?: let {
            Glide.with(context).load(url).apply(options).listener(listener).into(this@load)
        }
    }
}


/**
 *加载原图
 * <p>
 */
fun Context.otherLoad(path: String?, listener: RequestListener<Drawable>? = null) {
    // submit() loads without a target view, so results reach the caller only through the listener;
    // any exception is swallowed.
    try {
        if (TextUtils.isEmpty(path)) {
            Glide.with(this).load(path).listener(listener).submit()
        } else {
            val url = if ("1" == resources.getString(R.string.open_image_refere)) GlideUrl(path, LazyHeaders.Builder().addHeader("Referer", resources.getString(R.string.img_referer_key)).build()) else GlideUrl(path)
            Glide.with(this).load(url).listener(listener).submit()
        }
    } catch (e: Exception) {
    }

}

/**
 *加载图片
 * <p>
 * @param drawable 失败和占位图
 * @param listener 回调
 *
 */
fun Context.otherLoad(path: String?, drawable: Drawable?, listener: RequestListener<Drawable>? = null) {
    // Same as the overload above, but with the drawable as placeholder and error image.
    try {
        var options = RequestOptions()
        drawable?.apply {
            options = options.placeholder(this).error(this)
        }
        if (TextUtils.isEmpty(path)) {
            Glide.with(this).load(path).apply(options).listener(listener).submit()
        } else {
            val url = if ("1" == resources.getString(R.string.open_image_refere)) GlideUrl(path, LazyHeaders.Builder().addHeader("Referer", resources.getString(R.string.img_referer_key)).build()) else GlideUrl(path)
            Glide.with(this).load(url).apply(options).listener(listener).submit()
        }
    } catch (e: Exception) {
    }
}

/**
 * 加载图片
 * <p>
 * @param path
 * @param options
 */
fun ImageView.load(path: String?, options: RequestOptions) {
    // An empty path returns without touching the view, so whatever it showed before stays.
    if (TextUtils.isEmpty(path)) {
        return
    } else {
        var url = if ("1" == context.resources.getString(R.string.open_image_refere)) GlideUrl(path, LazyHeaders.Builder().addHeader("Referer", context.resources.getString(R.string.img_referer_key)).build()) else GlideUrl(path)
        Glide.with(context).load(url).apply(options).into(this)
    }
}

/**
 * 加载过渡
 * <p>
 */
private fun loadTransform(context: Context, drawable: Drawable?, radius: Int): RequestBuilder<Drawable> {
    // Builds the rounded placeholder thumbnail used by the radius branch of load.
    return Glide.with(context).load(drawable).apply(RequestOptions().centerCrop().transforms(CenterCrop(), RoundedCorners(radius)))
}

/**
 * 加载圆形图片
 * <p>
 */
fun ImageView.loadRound(path: String?, drawable: Drawable? = null, listener: RequestListener<Drawable>? = null) {
    if (TextUtils.isEmpty(path)) {
        return
    } else {
        var url = if ("1" == context.resources.getString(R.string.open_image_refere)) GlideUrl(path, LazyHeaders.Builder().addHeader("Referer", context.resources.getString(R.string.img_referer_key)).build()) else GlideUrl(path)
        val transformation: Transformation<Bitmap> = CircleCrop()
        // dontAnimate stops Glide's fade when the real image replaces the placeholder.
        var options = RequestOptions.bitmapTransform(transformation).dontAnimate()
        drawable?.apply {
            options = options.placeholder(this).error(this).dontAnimate()
        }
        // This calls the vararg loadTransform, which returns null when there is no drawable, so no
        // thumbnail is requested then.
        Glide.with(context).load(url).apply(options).thumbnail(loadTransform(context, drawable, transformation)).listener(listener).into(this@loadRound)
    }
}

/**
 * 加载过渡,没有占位图时不加载
 * <p>
 */
private fun loadTransform(context: Context, drawable: Drawable?, vararg transformations: Transformation<Bitmap>): RequestBuilder<Drawable>? {
    if (drawable == null) {
        return null
    }
    return Glide.with(context).load(drawable).apply(RequestOptions().transforms(*transformations))
}

/**
 * 拼接url
 */
fun createNewUrl(context: Context, width: Int, height: Int, url: String?): String? {
    // Empty or null input yields an empty string, not null.
    if (TextUtils.isEmpty(url)) {
        return ""
    }
    //인터페이스에 그림 사상이 있는 경우 인터페이스를 사용하고 gif 그림 처리가 아닌 경우
    if (!url.toString().contains("picturesize") && !url.toString().contains("gif")) {
        //화면 얻기 위해 축소 시작
        var wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Screen size in pixels is read from the default display and converted to dp below.
        var metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        //화면 너비
        var screenWidth = px2dp(context, metrics.widthPixels.toFloat())
        //화면 높이
        var screenHeight = px2dp(context, metrics.heightPixels.toFloat())

        // Appends with "&" when the URL already has a query string, otherwise starts one with "?".
        var s: String = if (url.toString().contains("?")) {
            "&picturesize="
        } else {
            "?picturesize="
        }
        // Default request when no view size is known: screen width in dp with height 0.
        var size = "$s${screenWidth}x0"
        //뷰일도 축소 시작
        var viewWidth = px2dp(context, width.toFloat())
        var viewHeight = px2dp(context, height.toFloat())
        //뷰가 화면보다 작을수록 요청 크기를 배로 늘린다
        if (viewWidth > 0)
            // Small views ask for a larger image: with density 3, a 1080 px screen is 360 dp; a
            // 300 px wide view is 100 dp, below 360/3 = 120, so it asks for 300x0.
            size = "$s${if (viewWidth < (screenWidth / 3)) viewWidth * 3 else if (viewWidth < (screenWidth * 2 / 3)) viewWidth * 2 else viewWidth}x0"
        else if (viewHeight > 0)
            // Used only when width is not positive; the same tiers apply to height, giving 0xH.
            size = "${s}0x${if (viewHeight < (screenHeight / 3)) viewHeight * 3 else if (viewHeight < (screenHeight * 2 / 3)) viewHeight * 2 else viewHeight}"
        Log.e("glideUrl", "$url$size")
        // URLs that already contain "picturesize" or any "gif" skip this and come back unchanged.
        return "$url$size"
    } else {
        return url
    }
}

/**
 * 단위 변환
 */
fun px2dp(context: Context, pxVal: Float): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncation rounds positive values to the nearest dp, e.g. 301 px at
    // density 3 gives 100.33 + 0.5, which becomes 100.
    return (pxVal / scale + 0.5f).toInt()
}

/**
 * toast 간단하게 포장
 * <p>
 */
fun Context.toast(text: CharSequence) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/**
 * 원형 비트맵 가져오기
 * <p>
 */
fun getOvalBitmap(bitmap: Bitmap?): Bitmap? {
    // A null bitmap is returned as null; otherwise a new ARGB_8888 bitmap of the same size is
    // produced.
    bitmap?.apply {
        val bitmapResult = Bitmap.createBitmap(bitmap.width,
                bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmapResult)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        paint.isAntiAlias = true
        // Clears to transparent so that only the oval drawn next counts as destination for SRC_IN.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = -0xbdbdbe
        canvas.drawOval(rectF, paint)
        // SRC_IN keeps bitmap pixels only where the oval was drawn; the oval fills the whole rect,
        // so a non-square bitmap gives an ellipse.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Source and destination rects are equal, so the bitmap is drawn without scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return bitmapResult
    } ?: return bitmap
}

/**
 * json转成数组
 * <p>
 */
fun <T> jsonToArrayList(json: String, clazz: Class<T>): ArrayList<T> {
    // The JSON is parsed first as a list of JsonObject, because the erased T cannot form a
    // TypeToken, and each element is then converted with clazz.
    val type = object : TypeToken<ArrayList<JsonObject>>() {}.type
    val jsonElements = Gson().fromJson<ArrayList<JsonObject>>(json, type)
    val buffer = ArrayList<T>()

    for (jsonElement in jsonElements) {
        // An empty JSON array gives an empty list.
        buffer.add(Gson().fromJson(jsonElement, clazz))
    }
    return buffer
}
