/*
 * Checks a signed-in user's stored login with the server again and announces the outcome with a
 * LoginEvent, so that EventBus subscribers such as JPushDataInvoker re-check the login state.
 */
package com.fenralia.app.appfactory.utils

import android.content.Context
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.user.controller.SignInController
import com.fenralia.app.user.interfaces.ILoginStateRefreshResult
import com.fenralia.app.user.model.UserInfo
import org.greenrobot.eventbus.EventBus

object UserInfoUtils {
    /**
     * 刷新用户信息
     */
    fun refreshUserInfo(context: Context) {
        val userInfo = UserInfo.getUserInfo(context)
        // When no one is logged in, nothing is sent and no event is posted.
        if (userInfo.isLogin) {
            val controller = SignInController()
            controller.autoSaveUserInfo = true
            // The saved token, user id and platform go to the controller, and the callback below
            // receives the outcome.
            controller.refreshLoginInfo(
                   userInfo.token, userInfo.userid , userInfo.platform, true,
                    object : ILoginStateRefreshResult<UserInfo> {
                        // Expiry, success and failure all post the same LoginEvent with no
                        // payload. Subscribers can only tell these cases apart by reading the
                        // stored login state again.
                        override fun userExpired(expireText: String) {
                            try {
                                EventBus.getDefault().post(LoginEvent())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun loginStateRefreshSuccess(userInfo: UserInfo?) {
                            try {
                                EventBus.getDefault().post(LoginEvent())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun loginStateRefreshFailed(msg: String) {
                            try {
                                EventBus.getDefault().post(LoginEvent())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
            );
        }

    }
}
