/*
 * Starts the system camera to record a photo or a video into a time-named file under the app's
 * folder on external storage, and returns that file at once. The captured media arrives later
 * through onActivityResult of the fragment, if one is given, or else of the activity, under the
 * request code.
 */
package com.fenralia.app.appfactory.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

object CameraTools {

    fun useCamera(context: Activity, fragment: Fragment?, requestCode: Int, photo: Boolean = true): File {

        val intent = Intent()
        // 指定开启系统相机的Action
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A photo pairs the image-capture action with a .jpg name and a video pairs video capture
        // with .mp4; the name is the current millisecond count plus that extension.
        val codeFileName = if (photo) {
            intent.action = (MediaStore.ACTION_IMAGE_CAPTURE);
            System.currentTimeMillis().toString() + ".jpg"
        } else {
            intent.action = (MediaStore.ACTION_VIDEO_CAPTURE);
            System.currentTimeMillis().toString() + ".mp4"
        }
        val filePath = File(Environment.getExternalStorageDirectory(), context.packageName + "/camera")
        if (!filePath.exists()) {
            filePath.mkdirs()
        }
        val out = File(filePath, codeFileName)
        val outparentFile = out.parentFile
        outparentFile.mkdirs()
        out.setWritable(true)
        // Above API 23 a FileProvider content URI is handed out, and the authority must match a
        // provider declared for this package or getUriForFile throws.
        val mImageUri: Uri = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //第二个参数为 包名.uikit.fileProvider
            var authority = context.packageName + ".uikit.fileProvider";
            FileProvider.getUriForFile(context, authority, out);
        } else {
            Uri.fromFile(out);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
        MediaScanner(context).scanFile(out, null)
        return out
    }
}
