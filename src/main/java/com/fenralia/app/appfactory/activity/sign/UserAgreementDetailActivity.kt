/*
 * Shows one of three agreement texts, chosen by an int under the "type" extra. onCreate sets the
 * header title for that type and places UserAgreementFragment.getInstance(type) into
 * frame_content. Callers launch it through the companion startActivity, which can also target
 * another activity class with the same extra.
 */
package com.fenralia.app.appfactory.activity.sign

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.fragment.user.agreement.UserAgreementFragment
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

import kotlin.jvm.JvmStatic

class UserAgreementDetailActivity : BaseSignActivity() {
    var tvTitle: TextView?=null
    val errorContent = "<div style=\" text-align:center;\">加载数据出错，请退出重新进入查看</div>"

    override fun getLayoutResID(): Int {
        return R.layout.activity_user_agreement_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle = findViewById(R.id.tv_title)
        // A missing extra defaults to the user agreement.
        val type = intent.getIntExtra(UserAgreementDetailActivity.type, TYPE_USER_AGREEMENT)
        // An unlisted type leaves the title as laid out but is still passed to the fragment.
        when (type) {
            TYPE_USER_AGREEMENT -> {
                val statement_name = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name
                // A non-empty name from the server config replaces the default agreement title.
                if(TextUtils.isEmpty(statement_name)) tvTitle?.setText("用户服务协议") else tvTitle?.setText(statement_name)
            }
            TYPE_PRIVACY_POLICY -> {
                tvTitle?.setText("隐私政策")
            }
            TYPE_LOGOUT_ACCOUNT -> {
                tvTitle?.setText("注销须知")
            }
        }

        val userAgreementFragment =  UserAgreementFragment.getInstance(type)
        val transaction =
            supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frame_content, userAgreementFragment)
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of the change possibly not surviving a restore.
        transaction.commitAllowingStateLoss()
    }

    companion object{
        const val type = "type"
        const val TYPE_USER_AGREEMENT = 0
        const val TYPE_PRIVACY_POLICY = 1
        const val TYPE_LOGOUT_ACCOUNT = 2

        @JvmStatic
        fun startActivity(context:Context,type: Int,activityClass :Class<*> = UserAgreementDetailActivity::class.java):Unit{
            val intent = Intent(context, activityClass)
            intent.putExtra(UserAgreementDetailActivity.type, type)
            context.startActivity(intent)
        }
    }
}
