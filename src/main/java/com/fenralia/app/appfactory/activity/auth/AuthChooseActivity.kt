/*
 * Shows the signed-in user's avatar and nickname and asks the server which certification types
 * exist, revealing the personal block when a person type comes back and the organisation block
 * when the business list is non-empty. changeClickStatus then repaints the two buttons from the
 * user's stored type and status. The same repaint runs after each onResume login refresh, and it
 * also rebinds the create button to the current user. A tap on either button opens AuthActivity
 * with the matching data and an edit flag. showWriteDialog fills DataBridge's shared static
 * settings before it opens any writing screen.
 */
package com.fenralia.app.appfactory.activity.auth

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.talberio.assistantwrite.ui.AssistantPhotoGroupActivity
import com.talberio.assistantwrite.ui.AssistantVideoActivity
import com.talberio.assistantwrite.ui.DraftBoxActivity
import com.talberio.assistantwrite.ui.settings.NextSettingActivity
import com.talberio.assistantwrite.utils.HttpUtil
import com.talberio.repository.util.DataBridge
import com.talberio.tools.EditorActivity
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.model.SpiderAuthTypeData
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.controller.SignInController
import com.fenralia.app.user.interfaces.ILoginStateRefreshResult
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.WriteBottomSheetDialog
import com.utovr.gson.Gson

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_auth_choose.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class AuthChooseActivity:BaseBackActivity(),View.OnClickListener {
    override fun getLayoutResID(): Int {
        return R.layout.activity_auth_choose
    }

    override fun getContent_show_top_color(): String {
        // Colours the title bar white as a side effect and returns a dark colour for the top
        // content, so the title stays readable on white.
        mTitileBar.setBackgroundColor(resources.getColor(com.fenralia.app.newsmodule.R.color.white))
        return "#333333"
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    /**
     * A full-screen loading overlay that stays hidden here; CreateAuthObserver hides it again when
     * a create request finishes.
     */
    var loadView: View? = null
    private val MY_REQUEST_CODE = 12358
    private var person: SpiderAuthTypeData.Person? = null
    private var business = arrayListOf<SpiderAuthTypeData.Bus>()
    /**
     * Read by onClick and passed to AuthActivity as "canEdit"; changeClickStatus sets it from the
     * user's status.
     */
    private var personCanEdit = true
    private var businessCanEdit = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "认证"
        var userInfo = UserInfo.getUserInfo(this)
        // If the user is not logged in, the header is left empty and no auth-type request is made.
        if (!userInfo.isLogin) {
            return
        }
        img_head.load(userInfo.avatar)
        tv_user_nick_name.text = userInfo.nickname
        layout_personal.visibility = View.GONE
        layout_personal_2.visibility = View.GONE
        // Shows the create entry only when the server config marks the write flow as simple.
        if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.appWriteIsSimple) {
            layout_create.visibility = View.VISIBLE
        } else {
            layout_create.visibility = View.GONE
        }

        loadView = findViewById(R.id.loadingLayout)
        // The empty listener makes the overlay consume taps, and z = 30 lifts it above its
        // siblings, so it blocks the screen while visible.
        loadView?.setOnClickListener(View.OnClickListener { })
        loadView?.let {
            it.z = 30f
        }
        loadView?.let {
            it.setBackgroundColor(Color.TRANSPARENT)
        }
        loadView?.let {
            it.visibility = View.GONE
        }

        var lanmelorApi = DataInvokeUtil.getLanmeLorApi()
        // The request runs on the computation scheduler, and results come back on the main thread
        // because onNext touches views.
        lanmelorApi.spiderAuthType.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: JSONObject) {
                    try {
                        var spiderAuthTypeData: Any? = Gson().fromJson(t.toString(), SpiderAuthTypeData::class.java)
                        // When the parse returns something that isn't SpiderAuthTypeData, or state
                        // is false, nothing changes and both blocks stay hidden.
                        if (spiderAuthTypeData is SpiderAuthTypeData && spiderAuthTypeData.isState) {
                            // A person entry with an empty authorTypeId counts as no personal
                            // option.
                            if (spiderAuthTypeData.data.person == null || TextUtils.isEmpty(spiderAuthTypeData.data.person.authorTypeId)) {
                                layout_personal.visibility = View.GONE
                            } else {
                                // Setting the listener also makes the view clickable.
                                // changeClickStatus must run after this so its isClickable choice
                                // takes effect.
                                text_auth_person.setOnClickListener(this@AuthChooseActivity)
                                person = spiderAuthTypeData.data.person
                                layout_personal.visibility = View.VISIBLE
                            }

                            if (spiderAuthTypeData.data.business == null || spiderAuthTypeData.data.business.isEmpty()) {
                                layout_personal_2.visibility = View.GONE
                            } else {
                                text_auth_org.setOnClickListener(this@AuthChooseActivity)
                                // Accumulates into the field list that onClick hands to
                                // AuthActivity.
                                business.addAll(spiderAuthTypeData.data.business)
                                layout_personal_2.visibility = View.VISIBLE
                            }
                            changeClickStatus(userInfo)
                        }

                    } catch (e: Exception) {
                        this@AuthChooseActivity.toast("获取认证信息失败")
                        finish()
                        e.printStackTrace()
                    }
                }

                // A network error only shows a toast, and the screen stays open with both blocks
                // hidden.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    this@AuthChooseActivity.toast("获取认证信息失败")
                }

                override fun onComplete() {
                }

            })
    }


    override fun onResume() {
        super.onResume()
        // Re-fetches login info every time the screen returns, so the button states reflect a
        // status that may have changed in AuthActivity.
        refreshUserInfo()
    }

    private fun refreshUserInfo() {
        val userInfo = UserInfo.getUserInfo(this)
        if (userInfo.isLogin) {
            val signInController = SignInController()
            signInController.autoSaveUserInfo = true
            // The true argument and autoSaveUserInfo ask the controller to store the refreshed
            // info, and loginState then reads it back through UserInfo.getUserInfo.
            signInController.refreshLoginInfo(
                userInfo.token,
                userInfo.userid,
                userInfo.platform,
                true,
                object : ILoginStateRefreshResult<UserInfo> {
                    override fun loginStateRefreshSuccess(info: UserInfo?) {
                        try {
                            // Repaints from the stored user and then tells other subscribers that
                            // login data changed; the try keeps a failure here out of the
                            // callback.
                            loginState(null)
                            EventBus.getDefault().post(LoginEvent())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Failure and expiry are ignored, so the screen keeps its last painted state.
                    override fun loginStateRefreshFailed(info: String?) {}
                    override fun userExpired(info: String) {}
                })
        }
    }


    fun loginState(loginEvent: LoginEvent?) {
        // The refresh callback can arrive after the activity is gone, and views must not be
        // touched then.
        if (isDestroyed) return
        val userInfo: UserInfo = UserInfo.getUserInfo(this)
        changeClickStatus(userInfo)
    }

    /**
     * Copies server config, user tokens and string resources into DataBridge before starting any
     * writing screen, because those screens read them from there.
     */
    internal fun showWriteDialog(context: Context, userInfo: UserInfo) {
        var dialog = WriteBottomSheetDialog(context)
        dialog.setCall(object : WriteBottomSheetDialog.FunCallBack {
            override fun onFun(i: Int) {
                // The config is fetched twice, once for the hosts and colours and once for the
                // navigation colour override; both calls read the same source.
                val config = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
                DataBridge.apiHost = config.convergent
                DataBridge.spider = config.spider
                DataBridge.vms = config.vms
                DataBridge.top_color = config.content_show_top_color
                DataBridge.color = config.color
                val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(
                    context
                )
                val customDetailNavigateBgColor = appServerConfigInfo.customDetailNavigateBgColor
                // Overrides config.color only when the custom value starts with "#". For example
                // "#FF0000" replaces it, while "FF0000" or an empty string leaves config.color in
                // place.
                if (!TextUtils.isEmpty(customDetailNavigateBgColor)) {
                    if (customDetailNavigateBgColor.startsWith("#")) {
                        DataBridge.color = customDetailNavigateBgColor
                    }
                }
                DataBridge.bar_text_color = "0"
                DataBridge.access_token = userInfo.access_token
                DataBridge.PARAM_TENANTID =
                    resources.getString(com.fenralia.app.reslib.R.string.tenantid)
                DataBridge.SIGN_SALT =
                    resources.getString(com.fenralia.app.reslib.R.string.httprequest_encrypt_key)
                DataBridge.PARAM_API_VERSION = "3.0.9"
                DataBridge.appfac_app_id = resources.getString(com.fenralia.app.reslib.R.string.app_id)
                DataBridge.spider_user_id = userInfo.spider_userid
                // Must follow the DataBridge host assignments above, since it copies those values,
                // and initHost runs only after every host is set.
                HttpUtil.vmsHost = DataBridge.vms
                HttpUtil.spiderHost = DataBridge.spider
                DataBridge.initHost()
                // 0 opens the editor, 1 the photo group, 2 video, and 3 the draft box. 4 opens the
                // draft box with CONTROL_ARTICLE set. Any other index still updates DataBridge but
                // opens nothing.
                when (i) {
                    0 -> {
                        context.startActivity(Intent(context, EditorActivity::class.java))
                    }
                    1 -> {
                        context.startActivity(Intent(context, AssistantPhotoGroupActivity::class.java))
                    }
                    2 -> {
                        context.startActivity(Intent(context, AssistantVideoActivity::class.java))
                    }
                    3 -> {
                        context.startActivity(Intent(context, DraftBoxActivity::class.java))
                    }
                    4 -> {
                        val intent = Intent(context, DraftBoxActivity::class.java)
                        intent.putExtra("CONTROL_ARTICLE", true)
                        context.startActivity(intent)
                    }
                }

            }
        })
        dialog.show()
    }

    private fun changeClickStatus(userInfo: UserInfo) {
        var personalView: TextView = text_auth_person
        var comView: TextView = text_auth_org
        // Type decides which button counts as the user's own: 1 means person and 2 means
        // organisation. Any other type falls back to person.
        if (userInfo.type == 1) {
            personalView = text_auth_person
            comView = text_auth_org
        } else if (userInfo.type == 2) {
            personalView = text_auth_org
            comView = text_auth_person
        }
        // Status 2 (in review) disables both buttons. Status 3 (rejected) enables both with red
        // backgrounds. Status 4 (approved) keeps only the own button clickable. Any other status
        // leaves the text and clickability as they were, though the edit flags keep their last
        // values.
        if (userInfo.status == 2) {
            personalView.text = "审核中"
            personalView.setBackgroundResource(R.drawable.bg_gray_radius17)
            comView.text = "去认证"
            comView.setBackgroundResource(R.drawable.bg_gray_radius17)
            personalView.isClickable = false
            comView.isClickable = false
            personCanEdit = false
            businessCanEdit = false
        } else if (userInfo.status == 3) {
            personalView.text = "认证未通过"
            personalView.setBackgroundResource(R.drawable.bg_red_radius17)
            comView.text = "去认证"
            comView.setBackgroundResource(R.drawable.bg_red_radius17)
            personalView.isClickable = true
            comView.isClickable = true
            personCanEdit = true
            businessCanEdit = true
        } else if (userInfo.status == 4) {
            personalView.text = "认证通过"
            personalView.setBackgroundResource(R.drawable.bg_red_radius17)
            comView.text = "去认证"
            comView.setBackgroundResource(R.drawable.bg_gray_radius17)
            personalView.isClickable = true
            comView.isClickable = false
            personCanEdit = false
            businessCanEdit = false
        }
        // Reset on every repaint, and the create listener is replaced with one bound to this
        // userInfo, so a tap uses the newest user data.
        NextSettingActivity.PUBLISH = -1
        text_create.setOnClickListener(CreateClickListener(this, userInfo))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.text_auth_org -> {
                val intent = Intent(this, AuthActivity::class.java)
                intent.putExtra("isPerson", false)
                // The ArrayList extra needs Bus to be Parcelable. This is the full list gathered
                // in onNext, which may be empty when that block is hidden.
                intent.putParcelableArrayListExtra("business", business)
                intent.putExtra("canEdit", businessCanEdit)
                // Both buttons share one request code, so any result cannot tell which flow it
                // came from.
                startActivityForResult(intent, MY_REQUEST_CODE)
            }
            R.id.text_auth_person -> {
                val intent = Intent(this, AuthActivity::class.java)
                intent.putExtra("isPerson", true)
                intent.putExtra("person", person)
                intent.putExtra("canEdit", personCanEdit)
                startActivityForResult(intent, MY_REQUEST_CODE)
            }
        }
    }


}
