/*
 * Handles the picker result for the back of the ID card. It takes the first item, using the
 * compressed path when the media is marked compressed, shows the image in img_card_fang and stores
 * the path in sfzFangPath for submit.
 */
package com.fenralia.app.appfactory.activity.auth

import android.widget.ImageView
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState
import com.fenralia.app.newsmodule.utils.PictureAndVideoSelectUtils

/**
 * 身份证反面选择图片回调
 */
class CardBackSelectListener(private  val  activity:AuthActivity): PictureAndVideoSelectUtils.OnSelectResultListener {

    override fun selectResult(totalList: MutableList<LocalMediaWithState>?) {
        if(totalList!=null && totalList.isNotEmpty()){
            val media = totalList[0].localMedia
            val path = if(media.isCompressed) media.compressPath else media.path
            activity.findViewById<ImageView>(R.id.img_card_fang).load(path)
            activity.sfzFangPath = path
        }
        // Runs even for a null or empty result, so each pick starts from a clean picker.
        activity.pictureAndVideoSelectUtils.clearData()
    }
}
