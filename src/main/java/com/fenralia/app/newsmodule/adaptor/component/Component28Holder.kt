/*
 * Shows the logged-in user's avatar, nickname, points and answer count, or grey dashes and a
 * placeholder avatar when nobody is logged in. setViewHolderData reads the user from UserInfo
 * rather than from the passed item, then starts two network requests whose callbacks fill the
 * points and answer-count views separately. Each LoginEvent received while the view is attached
 * calls setViewHolderData again, so the card follows login and logout.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的积分等显示
 */
class Component28Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //头像
    var headerImageView: ImageView
    //用户名
    var nameTv: TextView
    //积分
    var pointTv: TextView
    //答题次数
    var answerCountTv: TextView
    //区域布局
    var contentLayout: ConstraintLayout

    /**
     * Registered while itemView is attached to a window and unregistered when it is detached;
     * loginState then rebinds whenever a LoginEvent arrives on the main thread.
     */
    init {
        headerImageView = itemView.findViewById(R.id.header_view)
        nameTv = itemView.findViewById(R.id.text_name)
        pointTv = itemView.findViewById(R.id.text_point)
        answerCountTv = itemView.findViewById(R.id.text_answer_count)
        contentLayout = itemView.findViewById(R.id.layout_content)

        /**
         * 注册EventBus 登录发生消息处理
         */
        itemView.registerOnBusWhileAttached(this)
        //区域点击监听
        contentLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
            }
        })
    }

    /**
     * 设置数据
     */
    fun setViewHolderData(componentItem: ComponentItem) {
        val user = UserInfo.getUserInfo(itemView.context)
        //未登录
        if (!user.isLogin) {
            headerImageView.load(itemView.context.getDrawable(R.drawable.new_user_logo_login))
            nameTv.text = "—"
            pointTv.text = "—"
            answerCountTv.text = "—"
            nameTv.setTextColor(Color.parseColor("#999999"))
            pointTv.setTextColor(Color.parseColor("#999999"))
            answerCountTv.setTextColor(Color.parseColor("#999999"))
            return
        }

        val avatar = user.avatar
        // The avatar is loaded only when the URL is non-empty and the device runs API 21 or later,
        // where Context.getDrawable exists. Otherwise the image view keeps what it showed before.
        if (!TextUtils.isEmpty(avatar) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val drawable = itemView.context.getDrawable(R.drawable.new_user_logo_login)
            if (drawable != null){
                headerImageView.load(user.avatar, drawable)
            }

        }
        nameTv.text = user.nickname
        nameTv.setTextColor(Color.parseColor("#ff333333"))
        // Each request has its own callback that writes only its own text view, so the two results
        // never depend on each other or on the order they arrive in.
        getPoint(user)
        getAnswerCount(user)
    }

    /**
     * 获取答题次数
     */
    private fun getAnswerCount(user: UserInfo) {
        // Uses the username as the lookup key, or the nickname when the username is empty or null.
        val name = if (TextUtils.isEmpty(user.username)) user.nickname else user.username
        DataInvokeUtil.getAnswerCount(
            name,
            object : LoadNetworkBack<BaseMessageReciver> {
                override fun Suceess(result: BaseMessageReciver) {
                    // A response with state false is shown like a failure, as a grey dash. With
                    // state true, the answer_times field under data is shown, and optInt gives 0
                    // when that field is absent.
                    if (result.state) {
                        val dataJson = result.orginData.optJSONObject("data")
                        val count = dataJson.optInt("answer_times")
                        answerCountTv.text = count.toString()
                        answerCountTv.setTextColor(Color.parseColor("#ff333333"))
                    } else {
                        answerCountTv.text = "—"
                        answerCountTv.setTextColor(Color.parseColor("#999999"))                    }
                }

                override fun Failure(obj: Any?) {
                    answerCountTv.text = "—"
                    answerCountTv.setTextColor(Color.parseColor("#999999"))
                }

                override fun otherData(result: String?) {

                }

            },
            BaseMessageReciver()
        )
    }

    /**
     * 接收消息实现
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent) {
        // Binding a new empty item works because setViewHolderData reads only UserInfo and never
        // uses its argument.
        setViewHolderData(ComponentItem())
    }

    /**
     * 获取积分
     */
    private fun getPoint(user: UserInfo) {
        // Requests the points with the user's token and user id. On success the integral field
        // under data is shown, and a false state or a failure shows the grey dash.
        DataInvokeUtil.member_integral(
            user.token,
            user.userid,
            2,
            object : LoadNetworkBack<BaseMessageReciver> {
                override fun Suceess(result: BaseMessageReciver) {
                    if (result.state) {
                        val dataJson = result.orginData.optJSONObject("data")
                        val point = dataJson.optInt("integral")
                        pointTv.text = point.toString()
                        pointTv.setTextColor(Color.parseColor("#ff333333"))
                    } else {
                        pointTv.text = "—"
                        pointTv.setTextColor(Color.parseColor("#999999"))
                    }
                }

                override fun Failure(obj: Any) {
                    pointTv.text = "—"
                    pointTv.setTextColor(Color.parseColor("#999999"))
                }

                override fun otherData(result: String) {

                }

            },
            BaseMessageReciver()
        )
    }
}
