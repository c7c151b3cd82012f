package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import com.torvarex.project.shanshipin.utils.tiktok.PreloadManager
import com.torvarex.project.shanshipin.utils.tiktok.UrlCallBack

/** Adds a preload task for the play address of the page being created. */
class InstantiateItemUrlCallBack(val context: Context, val position: Int) : UrlCallBack {
    override fun onFinalUrl(url: String?) {
        PreloadManager.getInstance(context).addPreloadTask(url ?: "", position)
    }
}
