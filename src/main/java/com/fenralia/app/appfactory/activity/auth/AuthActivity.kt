/*
 * Shows one form for personal or organisation verification, chosen by the isPerson extra, and
 * sends it through AuthViewModel.joinSpider. onCreate reads the extras and builds the shared UI
 * and the organisation-only rows. It may then ask the server for earlier data through
 * SelfMediaInfoObserver, applies canEdit, and hides the ID card row when it is not needed. The
 * three picker listeners write the chosen image paths into public fields, and the tags on tv_type
 * and tv_tag hold list indexes. submit reads all of these, validates in form order and fills a
 * text map and a file map, and joinResultData reports the outcome.
 */
package com.fenralia.app.appfactory.activity.auth

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.viewmodel.AuthViewModel
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.newsmodule.utils.PictureAndVideoSelectUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.model.JoinSpiderData
import com.fenralia.app.reslib.model.SpiderAuthTypeData.Bus
import com.fenralia.app.reslib.model.SpiderAuthTypeData.Person
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.lanmelor.details.been.info.SelfMediaInfoMode
import de.hdodenhof.circleimageview.CircleImageView

/**
 * @description 认证页面
 */
class AuthActivity : BaseBackActivity(){

    /**
     * Created in initUi only for a logged-in user. It is public because SelfMediaInfoObserver
     * observes its subscribeItems, and it carries joinResultData, the tag list and the submit
     * call.
     */
    var authViewModel:AuthViewModel? = null

    /**
     * Initialised in initUi and read by onActivityResult and by the select listeners, which call
     * clearData after each pick.
     */
    lateinit var pictureAndVideoSelectUtils: PictureAndVideoSelectUtils

    /**
     * Loading overlay, shown while a submission is pending and hidden again when joinResultData
     * fires.
     */
    private var loadView:View? = null
    private var person:Person? = null //用于个人认证
    private var isPerson = true // true:个人认证，false:机构认证
    /**
     * Organisation types from the business extra. The tag on tv_type stores an index into this
     * list, and submit uses that index to pick author_typeid.
     */
    var business:ArrayList<Bus>? = null
    /**
     * Local image paths written by the card and letter select listeners. An empty string means no
     * image was chosen, and submit then stops with a toast when that image is required.
     */
    var sfzFacePath = ""
    var sfzFangPath = ""
    var checkProvePath = ""

    /**
     * From the canEdit extra; false locks the form in setCanEdit.
     */
    private var canEdit = true


    private var needUserIdCard = true // 是否需要填写身份证
    override fun getLayoutResID(): Int {
        return R.layout.activity_auth
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both extras default to true, so an intent without them opens an editable personal form.
        isPerson = intent.getBooleanExtra("isPerson",true)
        canEdit = intent.getBooleanExtra("canEdit",true)
       if (isPerson){
           person = intent.getParcelableExtra("person")
       }else{
           business =  intent.getParcelableArrayListExtra("business")
           // A null list passes this check; only an empty one ends the screen. finish() only
           // schedules closing, so the setup below still runs.
           if (business != null && business!!.isEmpty()){
               toast("类型获取失败！暂时不能进行企业认证")
               finish()
           }
       }
        // initUi must run first because it creates the view model and the picker that later steps
        // and the prefill observer use.
        initUi()
        initEnterpriseUi()

       val userInfo =  UserInfo.getUserInfo(this)
        if (userInfo.isLogin){
            // Any status other than 1 starts the request, and the response fills the form through
            // SelfMediaInfoObserver.onNext.
            if (userInfo.status != 1){ // 尝试自动填写以前的信息
                ToastUtil.showGrayCustomView(this,"为了保护隐私，部分敏感信息不予展示！",Color.GRAY)

                DataInvokeUtil.getLanmeLorApi()
                    .getSelfMediaNumberInfo(userInfo.spider_userid,userInfo.access_token)
                    .compose(TransUtils.fastJSonTransform(SelfMediaInfoMode::class.java))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(SelfMediaInfoObserver(this@AuthActivity, userInfo))
            }
        }

       // setOnClickListener makes a view clickable, so this must run after initUi has attached the
       // listeners for a false value to stick.
       setCanEdit()

       // Only the personal form can drop the ID card photos, and only when the server config flag
       // is set; organisations always need them. Example: isPerson true and the flag true gives
       // false, which hides the row and lets submit skip both photos.
       needUserIdCard =  if (isPerson){
           AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.is_hidden_join_spider_idcard.not()
        }else{
            true
        }

        if (!needUserIdCard){
            findViewById<ConstraintLayout>(R.id.const_user_id_card_container).visibility = View.GONE
        }

    }

    /**
     * Locks or unlocks the inputs: EditTexts through focusability, and pickers and buttons through
     * clickability. Locking also swaps in privacy hints and placeholder photos, and replaces the
     * letter picker with ed_letter_tip.
     */
    private fun setCanEdit(){
        findViewById<TextView>(R.id.tv_type).isClickable = canEdit
        findViewById<EditText>(R.id.ed_introduction).isFocusable = canEdit
        findViewById<EditText>(R.id.ed_description).isFocusable = canEdit
        findViewById<TextView>(R.id.tv_tag).isClickable = canEdit
        findViewById<EditText>(R.id.ed_company_name).isFocusable = canEdit
        findViewById<EditText>(R.id.ed_company_address).isFocusable = canEdit
        findViewById<EditText>(R.id.ed_org_code).isFocusable = canEdit
        findViewById<EditText>(R.id.ed_operator_name).isFocusable = canEdit
        findViewById<EditText>(R.id.ed_identification_number).isFocusable = canEdit
        findViewById<ImageView>(R.id.img_card_zheng).isClickable = canEdit
        findViewById<ImageView>(R.id.img_card_fang).isClickable = canEdit
        findViewById<EditText>(R.id.ed_phone_number).isFocusable = canEdit
        findViewById<EditText>(R.id.ed_email).isFocusable = canEdit
        findViewById<ImageView>(R.id.image_letter).isClickable = canEdit
        findViewById<TextView>(R.id.tv_submit).isClickable = canEdit

        if (!canEdit){
            // 需要设置灰色背景
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.bg_gray_radius17)
            //设置hint 如隐私保护，该数据不显示
            findViewById<EditText>(R.id.ed_introduction).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_description).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_company_name).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_company_address).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_org_code).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_operator_name).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_identification_number).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_phone_number).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_email).hint = "隐私保护，该数据不显示"
            findViewById<ImageView>(R.id.image_letter).visibility = View.GONE
            findViewById<EditText>(R.id.ed_letter_tip).visibility = View.VISIBLE

            //设置图片隐私保护背景

            findViewById<ImageView>(R.id.img_card_zheng).setImageResource(R.drawable.sfz_face_empty)

            findViewById<ImageView>(R.id.img_card_fang).setImageResource(R.drawable.sfz_fang_empty)
        }
    }

    // 初始化Ui
    private fun initUi() {
        // The title starts as personal; initEnterpriseUi overrides it for organisations.
        setTitle("个人认证")
        val userInfo = UserInfo.getUserInfo(this)
        // Without a login nothing below runs, so the view model, the listeners and the picker stay
        // unset.
        if (!userInfo.isLogin){
            return
        }

        loadView = findViewById<View?>(R.id.loadingLayout)
        if (null != loadView) {
            loadView!!.setOnClickListener(LoadViewClickListener)
        }
        loadView?.setBackgroundColor(Color.TRANSPARENT)
        loadView?.visibility = View.GONE
        authViewModel = ViewModelProvider(this).get(AuthViewModel::class.java)

        // Fires once per join response. The submit button and the overlay are restored first, so
        // the user can retry after a failure. Success returns RESULT_OK to the caller and closes
        // the screen; otherwise the error description from the response is shown.
        authViewModel?.joinResultData?.observe(this, Observer<JoinSpiderData>{ data ->
                findViewById<TextView>(R.id.tv_submit).isClickable = true
                findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.bg_red_radius6)
                loadView?.visibility = View.GONE
                if (data != null && data.isState) {
                    toast("提交成功!")
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    toast("${data?.error?.description}")
                }
            })

        findViewById<CircleImageView>(R.id.image_user_icon).load(userInfo.avatar)
        findViewById<TextView>(R.id.tv_user_nick_name).text = userInfo.nickname
        findViewById<EditText>(R.id.ed_introduction).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // Counts characters for the live counter, so 37 characters shows 37/100. The
                // counter does not cut the text.
                val num = if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_introduction)?.text)) {
                    0
                } else {
                    findViewById<EditText>(R.id.ed_introduction)?.text!!.length
                }
                findViewById<TextView>(R.id.tv_introduction_number)?.text = "$num/100"
            }
        })
        findViewById<EditText>(R.id.ed_description).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            // Same counter for the description, counted out of 120.
            override fun afterTextChanged(s: Editable?) {
                val num = if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_description)?.text)) {
                    0
                } else {
                    findViewById<EditText>(R.id.ed_description)?.text!!.length
                }
                findViewById<TextView>(R.id.tv_description_num)?.text = "$num/120"
            }
        })

        // Loads the tag list into subscribeItems, which submit indexes with the tag stored on
        // tv_tag.
        authViewModel?.getTags(userInfo.access_token)

        findViewById<TextView>(R.id.tv_tag).setOnClickListener(TagClickListener(this))

        findViewById<TextView>(R.id.tv_type).setOnClickListener(TypeClickListener(this))

        // Preselects the first organisation type, setting tag 0 as the index submit reads. The
        // prefill observer may later replace both the text and the tag.
        if (null != this.business && this.business!!.isNotEmpty()){
            findViewById<TextView>(R.id.tv_type).text = business?.get(0)?.authorTypeName
            findViewById<TextView>(R.id.tv_type).tag = 0
        }

        pictureAndVideoSelectUtils = PictureAndVideoSelectUtils(this, 1)

        // Each image view opens the picker through its own click listener, and the matching select
        // listener writes the path field for that image.
        findViewById<ImageView>(R.id.img_card_zheng).setOnClickListener(CardFrontClickListener(this))
        findViewById<ImageView>(R.id.img_card_fang).setOnClickListener(CardBackClickListener(this))

        findViewById<ImageView>(R.id.image_letter).setOnClickListener(LetterClickListener(this))


        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
           submit()
        }
    }

    // 初始化企业认证相关UI
    private fun initEnterpriseUi() {
        if (!isPerson) { //机构认证
            setTitle("企业认证")
            findViewById<ConstraintLayout>(R.id.cons_mechanism_name_container).visibility = View.VISIBLE // 机构名称
            findViewById<ConstraintLayout>(R.id.cons_mechanism_address_container).visibility = View.VISIBLE // 机构地址
            findViewById<ConstraintLayout>(R.id.cons_mechanism_code_container).visibility = View.VISIBLE // 信用码
            findViewById<ConstraintLayout>(R.id.cons_letter_container).visibility = View.VISIBLE // 入住公函
            findViewById<ConstraintLayout>(R.id.cons_type_container).visibility = View.VISIBLE // 类型
        }else{ // 个人认证
            findViewById<ConstraintLayout>(R.id.cons_mechanism_name_container).visibility = View.GONE // 机构名称
            findViewById<ConstraintLayout>(R.id.cons_mechanism_address_container).visibility = View.GONE // 机构地址
            findViewById<ConstraintLayout>(R.id.cons_mechanism_code_container).visibility = View.GONE // 信用码
            findViewById<ConstraintLayout>(R.id.cons_letter_container).visibility = View.GONE // 入住公函
            findViewById<ConstraintLayout>(R.id.cons_type_container).visibility = View.GONE // 类型
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The picker sees the result first. When it handles the request, the superclass never
        // receives it.
        if(pictureAndVideoSelectUtils.onActivityResult(requestCode,resultCode,data)){
            Log.d(TAG, "onActivityResult deal by pictureAndVideoSelectUtils")
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    // 提交事件
    private fun submit() {
        // Checks run in form order. The first failure shows a toast and stops. Text fields go into
        // map and image file paths into files.
        val userInfo = UserInfo.getUserInfo(this)
        // Without a login there is no user id, so nothing is sent and no message is shown.
        if (!userInfo.isLogin) {
            return
        }
        if (TextUtils.isEmpty(userInfo.spider_userid)) {
            toast("spider userid 不能为空")
            return
        }
        val map = HashMap<String, Any>()
        map["spider_userid"] = userInfo.spider_userid
        map["nickname"] = userInfo.nickname
        // The personal type comes from the person extra, and the organisation type from business
        // at the tag index on tv_type, falling back to 0 when the tag is null. Example: tag 2
        // sends business[2].authorTypeId.
        map["author_typeid"] = if(isPerson) person!!.authorTypeId else business!![findViewById<TextView>(R.id.tv_type).tag as Int? ?: 0]!!.authorTypeId //个人类型 or 机构类型
        // 标签
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_tag).text.trim { it <= ' ' }) || findViewById<TextView>(R.id.tv_tag).tag == null) {
            toast("请选择标签")
            return
        }
        // The tag is an index into subscribeItems. The check above requires it to be non-null and
        // the text, trimmed of spaces and control characters, to be non-empty.
        val tag = findViewById<TextView>(R.id.tv_tag).tag as Int
        val authorTagId = authViewModel?.subscribeItems?.value?.get(tag)!!.authorTagId
        map["author_tagid"] = authorTagId!!
        if (TextUtils.isEmpty((findViewById<EditText>(R.id.ed_introduction).text.toString()))) {
            toast("请输入简介")
            return
        }
        map["description"] = findViewById<EditText>(R.id.ed_introduction).text.toString()
        if (TextUtils.isEmpty((findViewById<EditText>(R.id.ed_description).text.toString()))) {
            toast("请输入描述")
            return
        }
        map["account_introduction"] = findViewById<EditText>(R.id.ed_description).text.toString()
        map["avatar"] = userInfo.avatar
        if (TextUtils.isEmpty((findViewById<EditText>(R.id.ed_operator_name).text.toString()))) {
            toast("请输入运营者姓名")
            return
        }
        map["real_name"] = findViewById<EditText>(R.id.ed_operator_name).text.toString()
        // 运营者身份证号
        if (TextUtils.isEmpty(findViewById<EditText>((R.id.ed_identification_number)).text.toString()) || !Utility.isIDNumber(findViewById<EditText>((R.id.ed_identification_number)).text.toString())) {
            toast("请输入运营者身份证号")
            return
        }
        // Reached only when the number is non-empty and passes Utility.isIDNumber.
        map["idcard"] = findViewById<EditText>((R.id.ed_identification_number)).text.toString()
        // 手机
        if (!Utility.isMobileNO(findViewById<EditText>((R.id.ed_phone_number)).text.toString())) {
            toast("请输入正确的手机号码")
            return
        }
        // The phone has no separate empty check; Utility.isMobileNO alone decides.
        map["real_phone"] = findViewById<EditText>((R.id.ed_phone_number)).text.toString()

        // 邮箱
        if (TextUtils.isEmpty(findViewById<EditText>((R.id.ed_email)).text.toString()) || !Utility.isEmail(findViewById<EditText>((R.id.ed_email)).text.toString())) {
            toast("请输入邮箱")
            return
        }
        map["author_email"] = findViewById<EditText>((R.id.ed_email)).text.toString()
        // Maps form field names to local file paths, which joinSpider sends beside the text map.
        val files = HashMap<String,String>()

        // checkCompany returns true on failure, so true means stop. For organisations it adds the
        // company fields and the letter path before the ID photos are checked.
        if (checkCompany(map,files)){
            return
        }
        if (TextUtils.isEmpty(sfzFacePath) && needUserIdCard) { // 身份证正面
            toast("请选身份证正面照")
            return
        }
        // Stored even when empty; the empty entries are removed below when no ID card is needed.
        files["idcard_positive"] = sfzFacePath
        if (TextUtils.isEmpty(sfzFangPath) && needUserIdCard) { // 身份证反面
            toast("请选身份证反面照")
            return
        }
        files["idcard_other_side"] = sfzFangPath

        // These keys stay empty in the text map, because the image files travel in the files map.
        map["idcard_positive"] =""
        map["idcard_other_side"] =""
        // Example: a personal form with the ID row hidden sends no idcard files at all, only the
        // two empty text keys.
        if (!needUserIdCard){
            files.remove("idcard_positive")
            files.remove("idcard_other_side")
        }

        // The response arrives through joinResultData, which initUi observes.
        authViewModel?.joinSpider(map,files,
            userInfo.spider_userid,
            resources.getString(R.string.tenantid),
            AppFactoryGlobalConfig.getAppServerConfigInfo(this).spider,
            this)
        // Blocks double submission until joinResultData restores the button.
        findViewById<TextView>(R.id.tv_submit).isClickable = false
        findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.bg_gray_radius17)
        loadView?.visibility = View.VISIBLE
    }

    /**
     * Validates the organisation-only fields in form order and returns true at the first empty
     * one, after its toast. For personal forms it adds nothing and returns false. Fields that
     * passed stay in map even when a later one fails, but submit then sends neither map.
     */
    private fun checkCompany(map: HashMap<String, Any>,files: HashMap<String,String>): Boolean {
        if (!isPerson) { //机构认证 的额外信息
            if (TextUtils.isEmpty(findViewById<EditText>((R.id.ed_company_name)).text.toString())) {
                toast("请输入机构名称")
                return true
            }
            map["company_name"] = findViewById<EditText>((R.id.ed_company_name)).text.toString()

            if (TextUtils.isEmpty(findViewById<EditText>((R.id.ed_company_address)).text.toString())) {
                toast("请输入机构地址")
                return true
            }
            map["company_address"] = findViewById<EditText>((R.id.ed_company_address)).text.toString()

            if (TextUtils.isEmpty(findViewById<EditText>((R.id.ed_org_code)).text.toString())) {
                toast("请输入机构信用代码")
                return true
            }
            map["credit_code"] = findViewById<EditText>((R.id.ed_org_code)).text.toString()

            // The letter is a file, so its path goes into files rather than into map.
            if (TextUtils.isEmpty(checkProvePath)) { // 入住公函
                toast("请选择入住公函")
                return true
            }
            files["check_prove"] = checkProvePath
        }
        return false
    }
}
