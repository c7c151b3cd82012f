package com.fenralia.im.sdk

import android.content.Context
import com.fenralia.app.user.model.UserInfo
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager

/**
 * The app's wrapper of the IM SDK: logs the app's user into the live chat groups and out again.
 */
class TXImManager private constructor() {
    var isInit = false

    val isLogin: Boolean
        get() = TIMManager.getInstance().loginUser.isNotEmpty()

    /** Logs the saved user into IM; does nothing while nobody is logged into the app. */
    fun login(context: Context) {
        val user = UserInfo.getUserInfo(context)
        if (!user.isLogin) return
        isInit = true
        TIMManager.getInstance().login(user.userid, user.token, object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {
                android.util.Log.w("TXImManager", "login failed $code $desc")
            }

            override fun onSuccess() {}
        })
    }

    fun loginOut(callBack: TIMCallBack?) {
        TIMManager.getInstance().logout(callBack)
    }

    companion object {
        private val instance = TXImManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
