package com.torvarex.project.shanshipin.listadpter

import android.view.ViewGroup
import com.torvarex.project.shanshipin.utils.tiktok.PreloadManager
import com.torvarex.project.shanshipin.utils.tiktok.UrlCallBack

/** Drops the preload task of the page being destroyed. */
class DestroyItemUrlCallBack(val container: ViewGroup) : UrlCallBack {
    override fun onFinalUrl(url: String?) {
        PreloadManager.getInstance(container.context).removePreloadTask(url ?: "")
    }
}
