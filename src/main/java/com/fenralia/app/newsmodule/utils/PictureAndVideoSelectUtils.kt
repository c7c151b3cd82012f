package com.fenralia.app.newsmodule.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.fenralia.app.assembly.util.FileUtil
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState
import com.luck.picture.lib.entity.LocalMedia

/**
 * Picks up to maxCount pictures from the device's gallery (a GET_CONTENT request) and hands the
 * picked files to the listener given with the pick.
 */
class PictureAndVideoSelectUtils(private val activity: Activity, private val maxCount: Int) {

    interface OnSelectResultListener {
        fun selectResult(totalList: MutableList<LocalMediaWithState>?)
    }

    private val selected = mutableListOf<LocalMediaWithState>()
    private var listener: OnSelectResultListener? = null

    fun selectPicture(listener: OnSelectResultListener) {
        this.listener = listener
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
        activity.startActivityForResult(intent, REQUEST_PICTURE)
    }

    /** True when the result was this picker's (and was handed to its listener). */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_PICTURE) return false
        if (resultCode == Activity.RESULT_OK && data != null) {
            val uris = mutableListOf<Uri>()
            data.clipData?.let { clip -> for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri) }
            data.data?.let { if (uris.isEmpty()) uris.add(it) }
            for (uri in uris.take((maxCount - selected.size).coerceAtLeast(0))) {
                selected.add(LocalMediaWithState(LocalMedia(FileUtil.pickedPath(uri))))
            }
        }
        listener?.selectResult(selected)
        return true
    }

    fun clearData() {
        selected.clear()
    }

    companion object {
        const val REQUEST_PICTURE = 0x5e1
    }
}
