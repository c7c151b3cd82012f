/*
 * Lets the signed-in user edit their avatar, nickname and short intro, and saves the changes to
 * the server. onCreate fills the views from the stored UserInfo and keeps the starting nickname
 * and intro. It also wires the avatar bottom sheet (camera or gallery), the nickname editor
 * activity and the intro character counter. Picked images set avatarPath, which decides what
 * saveInfo does. With an image, the avatar is uploaded first, and its result arrives in success(),
 * which then calls updateInfo. Without one, updateInfo runs directly and sends only the fields
 * that changed.
 */
package com.fenralia.app.appfactory.activity.sign

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jaeger.library.StatusBarUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.utils.SimpleTitleUtil
import com.fenralia.app.appfactory.utils.UploadHeadDataInvoker
import com.fenralia.app.appfactory.utils.UserInfoUtils
import com.fenralia.app.appfactory.utils.CameraTools
import com.fenralia.app.assembly.util.loadRound
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.view.SimpleDialog
import com.fenralia.app.user.model.UserInfo
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.Callback
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.io.File

/**
 * Passes itself as the DataInvokeCallBack to UploadHeadDataInvoker, so avatar upload results come
 * back through success() and fault().
 */
class JSCNUserProfileActivity : BaseBackActivity4NoDetail(), DataInvokeCallBack<BaseMessageReciver> {
    override fun getLayoutResID(): Int {
        return R.layout.jscn_profile_activity
    }

    /**
     * All three are checked as a group before the camera opens, and the array size (3) is also
     * used as the permission request code.
     */
    private val permissions = arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.CAMERA"

    )
    /**
     * Built on the first avatar tap and reused after that, so the sheet's listeners are wired only
     * once.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    lateinit var userInfo: UserInfo

    /**
     * Snapshots taken in onCreate; updateInfo compares the current view text against them and
     * sends null for a field that is unchanged.
     */
    var oldName: String? = null
    var oldIntro: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        // Both are created before any click can reach saveInfo, which dereferences
        // uploadHeadDataInvoker with !!.
        progressDialog = SimpleDialog(this)
        uploadHeadDataInvoker = UploadHeadDataInvoker(this)


        SimpleTitleUtil(this, "编辑资料", "保存", object : View.OnClickListener {
            override fun onClick(v: View?) {
                saveInfo()
            }
        })
        // The lateinit field is assigned here; saveInfo, updateInfo and the nickname click all
        // read its userid, token or nickname later.
        userInfo = UserInfo.getUserInfo(this)
        val avatar = this.findViewById<ImageView>(R.id.avatar)
        avatar.loadRound(userInfo.avatar,
            ContextCompat.getDrawable(this, R.drawable.new_user_logo_login))
        oldName = userInfo.nickname
        oldIntro = userInfo.intro

        findViewById<TextView>(R.id.nickName).text = oldName

        // A null or blank intro leaves the field empty with a hint; otherwise the text is filled
        // in, greyed and the cursor is placed at its end.
        if (oldIntro.isNullOrBlank()) {
            findViewById<EditText>(R.id.sign).hint = "简短的介绍自己"
        } else {
            findViewById<EditText>(R.id.sign).setTextColor(Color.parseColor("#666666"))
            findViewById<EditText>(R.id.sign).setText(oldIntro)
            findViewById<EditText>(R.id.sign).setSelection(findViewById<EditText>(R.id.sign).text!!.length)
        }

        this.findViewById<LinearLayout>(R.id.avatarLayout).setOnClickListener {

            if (bottomSheetDialog==null){
                buildBottomSheet()
            }

            bottomSheetDialog?.show()
        }

        // Request code 1001 is matched in onActivityResult, which copies the returned "INFO" extra
        // into the nickname view.
        this.findViewById<LinearLayout>(R.id.nickNameLayout).setOnClickListener() {
            val intent = Intent(this, UserModifyActivity::class.java)
            intent.putExtra("MODIFY_TITLE", "修改昵称")
            intent.putExtra("INFO", userInfo.nickname)
            startActivityForResult(intent, 1001)
        }


        this.findViewById<View>(R.id.blackView).setOnClickListener { finish() }

        // Counter shows 60 minus the current length, so an intro of 12 characters shows 48
        // remaining; afterTextChanged recomputes it on every edit, and empty text gives 60.
        findViewById<TextView>(R.id.tv_producation)?.let {
            val length: Int = findViewById<EditText?>(R.id.sign)!!.text!!.length
            it.text = "还可以输入" + (60 - length) + "字"
        }
        this.findViewById<EditText>(R.id.sign).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                val length: Int = if (TextUtils.isEmpty(findViewById<EditText?>(R.id.sign)?.text)) {
                    0
                } else {
                    findViewById<EditText?>(R.id.sign)!!.text!!.length
                }

                findViewById<TextView>(R.id.tv_producation)?.let {
                    it.text = "还可以输入" + (60 - length) + "字"
                }

            }
        })
    }

    /**
     * Created in onCreate and shown again by saveInfo and updateInfo; fault() and the updateInfo
     * callbacks dismiss it.
     */
    var progressDialog:SimpleDialog? = null
    var uploadHeadDataInvoker:UploadHeadDataInvoker? = null
    /**
     * Set only by a gallery pick (request 1) or an existing camera file (request 10010); while
     * null, saving skips the upload.
     */
    var avatarPath:String? = null
    var titleType:String? = null
    /**
     * An avatar save is two steps: upload here, then success() passes the returned URL to
     * updateInfo. Without a new avatar, updateInfo gets an empty avatar string.
     */
    private fun saveInfo() {
        avatarPath?.let {
            progressDialog?.show()
            // This activity is the callback, so success() or fault() receives the upload outcome.
            // A refused or failed upload ends in fault(), which dismisses the progress dialog.
            uploadHeadDataInvoker!!.uploadUserHead(it, userInfo.userid, userInfo.token, AppFactoryGlobalConfig.getAppServerConfigInfo(this).version,this)

        } ?: kotlin.run {
            updateInfo("")
        }
    }

    /**
     * A field is sent only if its text differs from the snapshot. For example, nickname "A" still
     * showing "A" is sent as null. If oldIntro is null, an empty field yields "" and is sent,
     * because "" is not equal to null.
     */
    private fun updateInfo(avatar:String) {
            val name = if (oldName == findViewById<TextView>(R.id.nickName).text.toString()) null else findViewById<TextView>(R.id.nickName).text.toString()
            val intro = if (oldIntro == findViewById<EditText?>(R.id.sign)?.text.toString()) null else findViewById<EditText?>(R.id.sign)?.text.toString()
        progressDialog?.show()
            // The response JSON is read as follows: a true "state" with a "data" object shows a
            // success toast and refreshes the stored user info. Otherwise the "error" object is
            // read. Any parse exception is caught and ignored, after the dialog has already been
            // dismissed.
            DataInvokeUtil.modifyUserInfo(avatar, userInfo.userid, userInfo.token, name, intro,object :Callback.CommonCallback<String?>{
                override fun onSuccess(res: String?) {
                    progressDialog?.dismiss()
                    if (res != null) {
                        try {
                            val json = JSONObject(res)
                            val success = json.optBoolean("state")
                            if (success) {
                                val data = json.optJSONObject("data")
                                if (data != null) {
                                    Utility.showToast(this@JSCNUserProfileActivity,R.string.modify_success)
                                    UserInfoUtils.refreshUserInfo(applicationContext)
                                }
                            } else {
                                val error = json.optJSONObject("error")
                                val hdCode = error!!.optString("hd_code")
                                // hd_code "0004" marks the nickname with an error border and shows
                                // the sensitive-word tip; any other code clears both, so an
                                // earlier mark does not linger.
                                if ("0004" == hdCode) {
                                    findViewById<TextView>(R.id.nickName).setBackgroundResource(R.drawable.error_nickname_border)
                                    findViewById<View>(R.id.tv_tip_sensitive_word).visibility = View.VISIBLE
                                } else {
                                    findViewById<TextView>(R.id.nickName).setBackgroundColor(Color.WHITE)
                                    findViewById<View>(R.id.tv_tip_sensitive_word).visibility = View.GONE
                                }
                                // The server's description is shown if present, otherwise the
                                // generic modify-failed string.
                                val description = error.optString("description", getString(R.string.modify_faield))
                                Utility.showToast(this@JSCNUserProfileActivity,description)

                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                // Network failures dismiss the progress dialog and show the generic failure toast.
                override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                    progressDialog?.dismiss()
                    Utility.showToast(this@JSCNUserProfileActivity, R.string.modify_faield)
                }

                override fun onCancelled(cex: Callback.CancelledException?) {

                }

                override fun onFinished() {

                }

            })

    }

    private fun buildBottomSheet() {

        val rootView: View = View.inflate(this, R.layout.jscn_avatar_dialog_bottomsheet, null)
        rootView.findViewById<View>(R.id.tv_cancel).setOnClickListener { bottomSheetDialog?.dismiss() }
        // On API 23 and above, if any of the three permissions is missing, the camera is not
        // opened here. onRequestPermissionsResult opens it once they are granted. CameraTools
        // returns the target file, kept in localFile for request code 10010.
        rootView.findViewById<View>(R.id.camera).setOnClickListener { view ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(this, *permissions)) {
                ActivityCompat.requestPermissions(this, permissions, permissions.size)
            } else {
                bottomSheetDialog?.dismiss()
                localFile  = CameraTools.useCamera(this, null, 10010);
            }
        }
        // The gallery result comes back under request code 1, where only the first selected item
        // is used.
        rootView.findViewById<View>(R.id.photo).setOnClickListener {
            bottomSheetDialog?.dismiss()
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(3) // 每行显示个数 int
                .enableCrop(false) // 是否裁剪 true or false
                .cropCompressQuality(70) // 裁剪压缩质量 int
                .compress(true) // 是否压缩 true or false
                .minimumCompressSize(800) // 小于多少kb的图片不压缩
                .isGif(false) // 是否显示gif图片 true or false
                .previewImage(false) // 是否可预览图片 true or false
                .isCamera(true) // 是否显示拍照按钮 true or false
                .selectionMode(1) // 单选 or 多选
                .forResult(1)
        }
        bottomSheetDialog = BottomSheetDialog(this , R.style.MBottomSheetDialog).apply {
            setContentView(rootView)
            // The behavior belongs to the sheet's parent view. When the sheet is dragged hidden,
            // the dialog is dismissed and the state is reset to collapsed, so the next show()
            // opens it visible.
            val dialogBehavior = BottomSheetBehavior.from(rootView.parent as View)
            dialogBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        bottomSheetDialog?.dismiss()
                        dialogBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    /**
     * Kept as a field because the camera writes to it asynchronously and it is only checked when
     * the result arrives.
     */
    var localFile: File? = null
    /**
     * resultCode is not examined; requests 1 and 1001 are handled only when a data intent is
     * returned.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            when (requestCode) {
                1 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList.isNotEmpty()) {
                        val media = selectList[0]
                        avatarPath = media.path
                        val options = RequestOptions.bitmapTransform(CircleCrop())
                        Glide.with(this).load(avatarPath).apply(options).into(findViewById<ImageView>(R.id.avatar))
                    }
                }
                1001 -> {
                    val userName = data.getStringExtra("INFO")
                    findViewById<TextView>(R.id.nickName).text = userName
                }
            }
        }

        // Request 10010 is handled outside the data block, so it runs even with a null intent;
        // success is judged by whether the camera's file exists.
        when (requestCode) {
            10010 -> {
                // A local copy of the mutable property allows the smart cast after the null check.
                val localFile = localFile
                if (localFile?.exists() == true) {
                    avatarPath = localFile.absolutePath
                    val options = RequestOptions.bitmapTransform(CircleCrop())
                    Glide.with(this).load(localFile.absolutePath).apply(options).into(findViewById<ImageView>(R.id.avatar))
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        uploadHeadDataInvoker?.destory()
    }

    /**
     * Starts CropUserHeadActivity with the given Uri under the "data" extra; it does not wait for
     * a result.
     */
    protected fun gotoCrop(resultData: Uri) {
        val intent = Intent()
        intent.putExtra("data", resultData)
        intent.setClass(this, CropUserHeadActivity::class.java)
        startActivity(intent)
    }
    /**
     * On a true state, the URL is read from data.meta.avatarURL, written into the stored user
     * JSON, then passed to updateInfo so the name and intro changes are saved with it. A false
     * state is routed to fault().
     */
    override fun success(result: BaseMessageReciver) {
        if(result.state){
            try {
                val avatarUrl: String = result.orginData?.optJSONObject("data")!!.optJSONObject("meta").optString("avatarURL")
                val userJson = JSONObject(UserInfo.getUserInfo(this, Any()))
                userJson.put("avatar", avatarUrl)
                UserInfo.saveUserInfo(userJson, this)
                updateInfo(avatarUrl)
            } catch (e: JSONException) {
                // A JSONException here is only logged, so updateInfo is not reached and the
                // progress dialog shown by saveInfo stays open.
                e.printStackTrace()
            }

        } else {
            fault(result)
        }
    }
    /**
     * Handles both upload failures and a false-state success(); it closes the dialog and shows the
     * generic failure toast.
     */
    override fun fault(data: Any?) {
        progressDialog?.dismiss()
        Utility.showToast(this, R.string.modify_faield)
    }

    //以下权限代码
    fun getPermissions():Array<String> {
        return permissions
    }



    /**
     * Asks again if a rationale should be shown. If all permissions are now granted, it follows
     * the same steps as the camera button. Otherwise it explains the refusal.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
            ActivityCompat.requestPermissions(this, permissions, permissions.size)
        } else if (PermissionUtils.hasSelfPermissions(this, *permissions)) {
            bottomSheetDialog?.dismiss()
            localFile  = CameraTools.useCamera(this, null, 10010);
        } else {
            showNoPermissionsDialog()
        }
    }

    /**
     * Proceeding opens the app's settings page only while a permission is still missing;
     * cancelling does nothing.
     */
    override fun showNoPermissionsDialog() {
        showRationaleDialog(com.fenralia.app.newsmodule.R.string.note_give_permission, object : PermissionRequest {
            override fun proceed() {

                if (!PermissionUtils.hasSelfPermissions(this@JSCNUserProfileActivity,*permissions)) {
                    Utility.getAppDetailSettingIntent(this@JSCNUserProfileActivity)
                }
            }

            override fun cancel() {

            }

        })
    }

    /**
     * A white status bar, paired with the light mode set in onCreate.
     */
    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }
}
