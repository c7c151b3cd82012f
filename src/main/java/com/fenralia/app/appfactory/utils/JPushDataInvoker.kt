/*
 * Keeps the push registration id bound on the server to whoever is signed in. On each LoginEvent
 * from EventBus, it binds the stored id to the current user when logged in, or unbinds the last
 * remembered userId otherwise. The object registers itself with EventBus in its init block on
 * first access. initDataInvoker must set the application before any LoginEvent is delivered, since
 * the handler reads it. Both requests pass through RxUtils' scheduler transformer and only log
 * their result or error.
 */
package com.fenralia.app.appfactory.utils

import android.app.Application
import android.content.Context
import android.util.Log
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

object JPushDataInvoker {

    private lateinit var application:Application

    /**
     * This is the last bound user id, kept after logout so the unbind call knows which user to
     * release; it stays empty if no one has logged in since the process started.
     */
    var userId:String =""

    fun initDataInvoker(application: Application){
        this.application = application
    }

    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent){
        Log.d("JPushDataInvoker","loginState")
        if (UserInfo.isLogin(application)){
            var userInfo =  UserInfo.getUserInfo(application)
            userId = userInfo.userid
            // The push id is read from the "jPushId" preferences file and falls back to an empty
            // string when it is absent.
            DataInvokeUtil.getLanmeLorApi().bindJpush(userId,application.getSharedPreferences("jPushId", Context.MODE_PRIVATE).getString("jPushId","")).
                    compose(RxUtils.schedulersTransformer()).subscribe(object : Observer<JSONObject> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: JSONObject) {
                            Log.d("JPushDataInvoker","bindJpush  $t")
                        }

                        override fun onError(e: Throwable) {
                            Log.d("JPushDataInvoker","unBindJpush  onError")
                        }

                        override fun onComplete() {

                        }

                    })
        }else{
            DataInvokeUtil.getLanmeLorApi().unBindJpush(userId).
                    compose(RxUtils.schedulersTransformer()).subscribe(object : Observer<JSONObject> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: JSONObject) {
                            Log.d("JPushDataInvoker","unBindJpush  $t")
                        }

                        override fun onError(e: Throwable) {
                            Log.d("JPushDataInvoker","unBindJpush  onError")
                        }
                        override fun onComplete() {

                        }

                    })
        }

    }


}
