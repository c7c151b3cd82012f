package com.fenralia.app.appfactory.activity.auth

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.viewmodel.AuthorTag
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.lanmelor.details.been.info.SelfMediaInfoMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The ID card's front: picks one picture for CardFrontSelectListener. */
class CardFrontClickListener(private val activity: AuthActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.pictureAndVideoSelectUtils.selectPicture(CardFrontSelectListener(activity))
    }
}

/** The ID card's back: picks one picture for CardBackSelectListener. */
class CardBackClickListener(private val activity: AuthActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.pictureAndVideoSelectUtils.selectPicture(CardBackSelectListener(activity))
    }
}

/** The organisation's letter: picks one picture for LetterSelectListener. */
class LetterClickListener(private val activity: AuthActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.pictureAndVideoSelectUtils.selectPicture(LetterSelectListener(activity))
    }
}

/** Swallows taps on the loading overlay. */
object LoadViewClickListener : View.OnClickListener {
    override fun onClick(v: View) {}
}

/** Offers the organisation types; the chosen one's index goes into tv_type's tag. */
class TypeClickListener(private val activity: AuthActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val types = activity.business ?: return
        if (types.isEmpty()) return
        AlertDialog.Builder(activity).setItems(types.map { it.authorTypeName }.toTypedArray()) { _, which ->
            val view = activity.findViewById<TextView>(R.id.tv_type)
            view.text = types[which].authorTypeName
            view.tag = which
        }.show()
    }
}

/** Offers the tags from the server; the chosen one's index goes into tv_tag's tag. */
class TagClickListener(private val activity: AuthActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val tags = activity.authViewModel?.subscribeItems?.value ?: return
        if (tags.isEmpty()) return
        AlertDialog.Builder(activity).setItems(tags.map { it.authorTagName }.toTypedArray()) { _, which ->
            val view = activity.findViewById<TextView>(R.id.tv_tag)
            view.text = tags[which].authorTagName
            view.tag = which
        }.show()
    }
}

/** Once the tags have come, selects the applicant's earlier tag. */
class SubscribeItemsObserver(private val infoObserver: SelfMediaInfoObserver, private val info: SelfMediaInfoMode) : Observer<List<AuthorTag>> {
    override fun onChanged(tags: List<AuthorTag>?) {
        val id = info.data?.meta?.attribute?.authorTagId?.trim() ?: return
        val index = tags?.indexOfFirst { it.authorTagId?.trim() == id } ?: -1
        if (index < 0) return
        val view = infoObserver.activity.findViewById<TextView>(R.id.tv_tag)
        view.text = tags!![index].authorTagName
        view.tag = index
    }
}

/** "去创作": a verified creator writes at once; anyone else is first made a creator. */
class CreateClickListener(val activity: AuthChooseActivity, val userInfo: UserInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        if (userInfo.status == 4) activity.showWriteDialog(activity, userInfo) else CreateAuthRequest(this).send()
    }
}

/** Asks the server to make the user a creator (the simple writing mode). */
class CreateAuthRequest(val clickListener: CreateClickListener) {
    fun send() {
        clickListener.activity.loadView?.visibility = View.VISIBLE
        DataInvokeUtil.getLanmeLorApi()
            .createAuth(clickListener.userInfo.access_token, clickListener.activity.resources.getString(com.fenralia.app.reslib.R.string.tenantid))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CreateAuthObserver(this))
    }
}

/** After becoming a creator: opens the writing choices. */
class OnNextRunnable(private val observer: CreateAuthObserver) : Runnable {
    override fun run() {
        val activity = observer.request.clickListener.activity
        if (!activity.isDestroyed) activity.showWriteDialog(activity, observer.request.clickListener.userInfo)
    }
}
