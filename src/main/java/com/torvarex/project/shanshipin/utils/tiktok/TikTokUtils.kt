/*
 * Turns an article's video JSON into a playable URL and hands it to a UrlCallBack. optVideoInfo
 * takes the first address entry, and dispatchByTenant picks a path from the tenantid string
 * resource. On the non-tenant_jiangxi path, referer runs the URL through URLAuth.encode with the
 * CDN key and iv from the global config when an encryption mode is present. Each path ends in an
 * onFinalUrl call, and failures fall back to an empty string or the raw URL rather than throwing.
 */
package com.torvarex.project.shanshipin.utils.tiktok

import android.content.Context

import com.fenralia.app.cloud.ijkplayer.R
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.utils.VideoAddressGet
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

import java.util.HashMap
import java.util.zip.CRC32

import org.jetbrains.anko.doAsync
import org.json.JSONObject

object TikTokUtils {
    fun optVideoInfo(context: Context, articleItem: ArticleItem, urlCallBack: UrlCallBack){
        try {
            val jsonObject = JSONObject(articleItem.video)

            // optString yields an empty string when the key is absent, which referer then treats
            // as no encryption.
            val cdnConfigEncrypt = jsonObject.optString("cdnConfigEncrypt")
            val address = VideoAddressGet.getAddress(jsonObject)
            // With no address entries, or when parsing throws, the callback receives an empty
            // string instead of a URL.
            if (address != null && address.length()>0) {
                val url = address.optJSONObject(0).optString("url")
                dispatchByTenant(context, url, cdnConfigEncrypt, urlCallBack)
            } else {
                urlCallBack.onFinalUrl("")
            }
        }catch (e:Exception){
            e.printStackTrace()
            urlCallBack.onFinalUrl("")
        }
    }
    private fun dispatchByTenant(context: Context, url:String, encypt:String?, urlCallBack: UrlCallBack){
        try{
            val tenantId = context.resources.getString(R.string.tenantid)
            tenantId.apply {
                when{
                   // Only an exact match with tenant_jiangxi takes this path, where onFinalUrl
                   // runs on a doAsync worker; the other path calls back on the caller's thread,
                   // so callbacks must cope with both.
                   this == context.resources.getString(R.string.tenant_jiangxi) -> {
                       resolveJiangxiUrl(context,url,urlCallBack)
                    }
                   else -> {
                       referer(context,url,encypt, urlCallBack)
                   }
                }
            }
        }catch (e:Exception){
            // Any failure here, such as a missing resource, degrades to the unmodified URL.
            urlCallBack.onFinalUrl(url)
        }
    }
    private  fun resolveJiangxiUrl(context: Context,
                                   url:String,
                                   urlCallBack: UrlCallBack
    ){
        doAsync {
            urlCallBack.onFinalUrl(url)
        }
    }

     internal fun setPassKey(publicKey:Long):Long {

        // Low four bytes of publicKey, least significant first; ushr 24 followed by toByte keeps
        // bits 24 to 31.
        var buf = byteArrayOf(
            (publicKey and 0xff).toByte(),
            ((publicKey shr 8) and 0xff).toByte(),
            ((publicKey shr 16) and 0xff).toByte(),
            (publicKey ushr 24).toByte())

        var strbuf = "SbtStreamingServer".toByteArray()
        var buffer = ByteArray(buf.size + strbuf.size)
        var i = 0
        while (i < 4) {
            buffer[i] = buf[i]
            i++
        }
        var k = 0
        while (k < strbuf.size){
            buffer[k + 4] = strbuf[k]
            k ++
        }
        // The CRC32 covers only a multiple of four bytes: the 18-byte string gives a 22-byte
        // buffer, so ntmp is 5 and num is 20, and the last two bytes are skipped.
        var ntmp = buffer.size / 4
        var num = 4 * ntmp
        var m = CRC32()
        m.update(buffer, 0, num)
        return m.value
    }
    private var timeKeyTemp:Long = 0

    private fun referer(context: Context, url:String?, encypt:String?, urlCallBack: UrlCallBack){
        if (encypt.isNullOrBlank()){
            // A null or blank mode means the URL needs no encoding and is passed through
            // unchanged.
            urlCallBack.onFinalUrl(url)
        } else {
            var relUrl = url
            var header = HashMap<String, String>()
            if ("1" == context.resources.getString(R.string.open_video_refere)) {
                var referer = context.resources.getString(R.string.video_referer_key)
                header.put("Referer", referer)
            }
            var key = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key
            var iv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
            //视频地址加密处理
            relUrl = URLAuth.encode(
                URLAuth.EncrptMode(encypt, key, iv),
                relUrl, false, false
            )
            urlCallBack.onFinalUrl(relUrl)
        }
    }
}
