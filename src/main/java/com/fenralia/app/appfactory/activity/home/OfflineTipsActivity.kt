/*
 * Shows a forced-offline dialog that the user cannot dismiss, and acts on its two buttons. The
 * exit button runs loginOutHandle, which calls UserInfo.loginOut, clears cookies and logs out of
 * the IM manager. It then syncs the cached user info through refreshJHUserInfo, notifies
 * LoginStateReresh and posts a sticky event. The activity then posts a LoginOut event and
 * finishes. The re-login button resets the IM manager's init flag, logs in again and finishes.
 */
package com.fenralia.app.appfactory.activity.home

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.example.circleandburst.receiver.BroadCastManager
import com.example.circleandburst.user.JHUserInfoBean
import com.example.circleandburst.user.JHUserInfoManger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.utils.LoginStateReresh
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.view.WebBrowserCookie
import com.fenralia.app.nav2.refreshLoginUI
import com.fenralia.app.nav2.noLoginUI
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.net.AppfacUserSDK
import com.fenralia.appcloud.project.gxapp.view.widget.CommonDialog
import com.fenralia.im.sdk.TXImManager
import com.lanmelor.event.LanmeLorNoteLogin

import org.greenrobot.eventbus.EventBus

/**
 * 下线通知弹窗
 */
class OfflineTipsActivity : AppCompatActivity() {


    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, OfflineTipsActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun loginOutHandle(context: Context) {
            //清除本地登录信息
            UserInfo.loginOut(context)
            //清楚cookie
            WebBrowserCookie.clearCookie(context)
            //退出登录要调用登录状态变更通知
            val info = UserInfo.getUserInfo(context)
            //退出登录也要退出直播聊天群
            TXImManager.getInstance().loginOut(null)
            //登录注销详细逻辑
            refreshJHUserInfo(context)
            //刷新登录状态
            LoginStateReresh.refresh(info, AppfacUserSDK.application)
            // Posted sticky, so subscribers that register after this call still receive the event.
            EventBus.getDefault().postSticky(LanmeLorNoteLogin())
        }

        /**
         * 刷新用户信息
         */
        private fun refreshJHUserInfo(context: Context) {
            // Branches on the login flag as it stands now. When still logged in, the stored fields
            // are copied into a JHUserInfoBean and cached. Otherwise the cached copy is cleared
            // and a "logout_receiver" broadcast is sent.
            val info = UserInfo.getUserInfo(context)
            if (info.isLogin) {
                val jhUserInfo = UserInfo.getUserInfo(context);
                val jbInfoBean = JHUserInfoBean().apply {
                    this.avatar = jhUserInfo.avatar
                    this.cmsAccessToken = jhUserInfo.cmsAccessToken
                    this.mobile = jhUserInfo.mobile
                    this.nickname = jhUserInfo.nickname
                    this.platform = jhUserInfo.platform
                    this.redites = jhUserInfo.redites
                    this.token = jhUserInfo.token
                    this.userid = jhUserInfo.userid
                    this.username = jhUserInfo.username
                }
                //缓存用户信息
                JHUserInfoManger.cacheUserInfo(context, jbInfoBean)
                //登录触发
                refreshLoginUI(info)
            } else {
                //未登录界面
                noLoginUI()
                // The cached copy is cleared before the broadcast, so receivers of the logout
                // broadcast no longer find it.
                JHUserInfoManger.clearUserInfo(context)
                //发送退出登录广播
                val intent = Intent("logout_receiver")
                BroadCastManager.getInstance().sendBroadCast(context, intent)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.offline_activity)
        CommonDialog.Builder().builder(this).setLeftButton("退出") { _, _ ->
            loginOutHandle(this)
            LiveEventBus.get<LoginEvent>(LoginEvent.LoginOut).post(LoginEvent(LoginEvent.LoginOut))
            finish()
        }.setRightBotton("重新登录") { _, _ ->
            TXImManager.getInstance().isInit = false
            TXImManager.getInstance().login(application)
            finish()
        }.setTitle("下线通知").setMsg("您的账号从其他地方登陆，您已被强制下线！").create()
                .show()
    }

    /**
     * Overridden without calling super, so the back key does not close the dialog, and one of the
     * two buttons must be used.
     */
    override fun onBackPressed() {
        //屏蔽物理back键点击
    }

}
