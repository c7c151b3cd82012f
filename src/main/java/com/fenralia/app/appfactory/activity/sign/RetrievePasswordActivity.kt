/*
 * Lets a signed-in user set a new password after confirming a code sent to the mobile number
 * stored in UserInfo. onCreate calls initView, which reads that number, wires the clicks and text
 * watchers, and then initInvoker, which builds GetMobileCaptchaDataInvoker for sending the code
 * and FindpswDate for the reset itself. Tapping the code button encrypts the number and requests a
 * code; on success the handler runs a countdown on that button. Tapping reset validates the
 * fields, encrypts each value and sends them with this activity as the callback, so the reset
 * result arrives in success and fault at the bottom.
 */
package com.fenralia.app.appfactory.activity.sign

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.torvarex.project.shanshipin.bean.OnClosePersonalPage
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.utils.FindpswDate
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker
import com.fenralia.app.assembly.util.FileUtil
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.user.model.UserInfo
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.utils.RSAUtils

import org.greenrobot.eventbus.EventBus

/**
 * 恢复登陆密码Activity
 */
class RetrievePasswordActivity : BaseBackActivity(), View.OnClickListener,
    DataInvokeCallBack<BaseMessageReciver> {
    /**
     * Created in initInvoker, which onCreate calls after initView; onClick dereferences it with
     * !!, so clicks are expected only once onCreate has finished.
     */
    private var getMobileCaptchaDataInvoker: GetMobileCaptchaDataInvoker? = null
    /**
     * Request object for the reset call; resetPassword passes this activity to it as the
     * DataInvokeCallBack.
     */
    var findpswDate: FindpswDate? = null
    private var phoneNumber: String? = null

    /**
     * Seconds left before another code may be requested; handleMessage counts it down and puts it
     * back to 60 when it reaches zero.
     */
    var time = 60
    /**
     * Countdown driver: each message shows the remaining seconds on the code button and schedules
     * the next message one second later. Starting at 60 the label runs 60s, 59s … 1s, and the
     * message after that finds time == 0, re-enables the button and restores its label, so about
     * 61 seconds pass before a new request. The no-argument constructor binds to the looper of the
     * thread that creates the activity.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {

            if (time == 0) {
                time = 60
                findViewById<TextView>(R.id.btn_code).isEnabled = true
                findViewById<TextView>(R.id.btn_code).text = "获取验证码"
            } else {
                var view : TextView = findViewById<TextView>(R.id.btn_code)
                view.text = time.toString() + "s后重新获取"
                time--
                sendEmptyMessageDelayed(1, 1000)
            }
        }
    }


    override fun getLayoutResID(): Int {
        return R.layout.activity_retrieve_password
    }

    override fun getMainColor(): Int {
        return Color.WHITE
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    /**
     * Besides returning the title text color, this getter paints the title bar white as a side
     * effect.
     */
    override fun getContent_show_top_color(): String {
        mTitileBar.setBackgroundColor(resources.getColor(com.fenralia.app.newsmodule.R.color.white))
        return "#333333"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A caller can set the title through the "title" extra; a missing or empty value falls
        // back to the default text.
        var title: String? = intent.getStringExtra("title")
        if (TextUtils.isEmpty(title)) {
            title = "修改密码"
        }
        setTitle(title)
        initView()
        // The safe call skips the background when the layout has no top_layout view.
        findViewById<View>(R.id.top_layout)?.setBackgroundColor(getMainColor())
        initInvoker()
    }

    private fun initView() {
        val userInfo = UserInfo.getUserInfo(this)
        phoneNumber = userInfo.mobile
        try {
            // Keeps the first three and last four digits, so 12345678901 shows as 123****8901. A
            // number shorter than 11 characters makes substring throw; the catch absorbs it and
            // the notice keeps its layout text.
            findViewById<TextView>(R.id.text_notice).text = "您正在修改手机号为" + phoneNumber?.substring(0,3) + "****" + phoneNumber?.substring(7,11) + "的账号密码"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<TextView>(R.id.btn_code).setOnClickListener(this)

        findViewById<QMUIRoundButton>(R.id.btn_reset_password).setOnClickListener(this)

        findViewById<ImageView>(R.id.image_back).setOnClickListener(this)

        findViewById<ImageView>(R.id.image_share).visibility = View.GONE

        // The reset button starts disabled and is enabled only by the watchers below.
        resetLoginButtonState(false)

        // Both watchers apply one rule: reset is enabled only while the new password field and the
        // code field are both non-empty. The confirmation field is not watched; it is checked only
        // in resetPassword.
        findViewById<EditText>(R.id.et_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_password).text) && !TextUtils.isEmpty(
                        findViewById<EditText>(R.id.edit_verify).text
                    )
                ) {
                    resetLoginButtonState(true)
                } else {
                    resetLoginButtonState(false)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        findViewById<EditText>(R.id.edit_verify).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_password).getText()) && !TextUtils.isEmpty(
                        findViewById<EditText>(R.id.edit_verify).getText()
                    )
                ) {
                    resetLoginButtonState(true)
                } else {
                    resetLoginButtonState(false)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

    }

    private fun initInvoker() {
        getMobileCaptchaDataInvoker = GetMobileCaptchaDataInvoker(object :
            DataInvokeCallBack<BaseMessageReciver> {
            override fun success(data: BaseMessageReciver) {
                // A true state means the code was sent: the button is disabled and the first
                // message starts the countdown at once.
                if (data.state) {
                    ToastUtil.show(this@RetrievePasswordActivity, R.string.getinvalidatanum_success)
                    findViewById<TextView>(R.id.btn_code).isEnabled = false
                    handler.sendEmptyMessage(1)
                } else {

                    // On refusal the server's error description is shown when present, otherwise
                    // the generic failure string.
                    val error = data.orginData.optJSONObject("error")
                    var errorDesc = getString(R.string.getinvalidatanum_failed)

                    if (null != error) {
                        errorDesc = error.optString("description", errorDesc)
                    }
                    error?.optInt("code")

                    Utility.showToast(this@RetrievePasswordActivity, errorDesc)
                    Log.d(TAG, data.orginData.toString())
                }
            }

            // Request-level failures get the generic failure toast and start no countdown.
            override fun fault(data: Any) {
                ToastUtil.show(this@RetrievePasswordActivity, R.string.getinvalidatanum_failed)
            }
        })


        findpswDate = FindpswDate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending countdown messages so the handler stops touching views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The tint color is reapplied on every call; enable only changes alpha (0.5 or 1) and
     * clickability, so a disabled button keeps its color but is dimmed and ignores taps.
     */
    fun resetLoginButtonState(enable: Boolean) {
        val color: Int = DefaultBgUtil.getTintColor(this@RetrievePasswordActivity)
        if (!enable) {
            findViewById<QMUIRoundButton>(R.id.btn_reset_password).setAlpha(0.5f)
        } else {
            findViewById<QMUIRoundButton>(R.id.btn_reset_password).setAlpha(1f)
        }

        findViewById<QMUIRoundButton>(R.id.btn_reset_password).setBackgroundColor(color)


        findViewById<QMUIRoundButton>(R.id.btn_reset_password).isClickable = enable
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_code -> {
                var mobile: String? = phoneNumber
                try {
                    // The number is encrypted with the RSA public key stored in resources before
                    // being sent.
                    mobile = RSAUtils.encrypt(
                        phoneNumber, resources.getString(
                            R.string.rsa_public_key
                        ) )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                getMobileCaptchaDataInvoker!!.getMobileCaptcha(mobile, "2")

            }
            R.id.btn_reset_password -> {
                resetPassword()
            }
            R.id.image_back -> finish()
            else -> {
            }
        }
    }

    /**
     * Checks run in order: empty code, empty password or confirmation, then length bounds read
     * from resources together with equality of the two entries. Any failing check shows a toast
     * and returns before a request is made; for example, with min_password_len set to 6, a
     * five-character password stops at the third check.
     */
    private fun resetPassword() {
        val password: String = findViewById<EditText>(R.id.et_password).text.toString()
        val newPpassword: String = findViewById<EditText>(R.id.et_password_confirm).text.toString()
        val verifycode: String = findViewById<EditText>(R.id.edit_verify).text.toString()
        if (TextUtils.isEmpty(verifycode)) {
            ToastUtil.show(this, "验证码不能为空")
            return
        }
        val MIN_PASSWORD_LEN = resources.getInteger(R.integer.min_password_len)
        val MAX_PASSWORD_LEN = resources.getInteger(R.integer.max_password_len)
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(newPpassword)) {
            ToastUtil.show(this, "密码不能为空")
            return
        } else if (MIN_PASSWORD_LEN > password.length
            || MAX_PASSWORD_LEN < password.length || password != newPpassword
        ) {
            ToastUtil.show(this, "密码长度必须为6到16位")
            return
        }
        // Each of the four values is encrypted separately with the same public key resource.
        var encryptedPassword: String? = password
        var encryptedNewPassword: String? = newPpassword
        try {
            encryptedPassword = RSAUtils.encrypt(password, resources.getString(R.string.rsa_public_key))
            encryptedNewPassword =
                RSAUtils.encrypt(newPpassword, resources.getString(R.string.rsa_public_key))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var encryptedPhone: String? = phoneNumber
        var encryptedCode: String? = verifycode
        try {
            encryptedPhone =
                RSAUtils.encrypt(phoneNumber, resources.getString(R.string.rsa_public_key))
            encryptedCode = RSAUtils.encrypt(verifycode, resources.getString(R.string.rsa_public_key))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The result comes back through this activity's success or fault.
        findpswDate!!.Findpsw(encryptedPhone, encryptedPassword, encryptedNewPassword, encryptedCode, this)
    }

    /**
     * Called by FindpswDate with the reset result. The raw response is first written to
     * findpsw_succ.txt in the cache directory. A non-null "data" object counts as success: the
     * success screen opens, OnClosePersonalPage is posted on EventBus for its subscribers and this
     * activity finishes. Otherwise a failure toast is shown.
     */
    override fun success(data: BaseMessageReciver?) {

        FileUtil.saveTextFile(
            FileUtil.CACHE + "findpsw_succ.txt",
            "" + data!!.orginData
        )
        Log.d(TAG, data.message)
        if (null != data.orginData.optJSONObject("data")) {
            Utility.showToast(this, R.string.modify_success)
            startActivity(Intent(this, ReSetPasswordSuccessActivity::class.java))
            EventBus.getDefault().post(OnClosePersonalPage())
            finish()
        } else {
            ToastUtil.show(this, R.string.modify_faield)
            Log.d(TAG, data.orginData.toString())
        }
    }

    /**
     * Request-level failures of the reset show the same toast as a refused reset.
     */
    override fun fault(data: Any?) {
        ToastUtil.show(this, R.string.modify_faield)
    }
}
