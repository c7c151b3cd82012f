/*
 * Binds a news-list component that shows a horizontal row of the user's attention list of public
 * numbers, with a configurable title and a "more" link. setViewHolderData styles the title and the
 * more link from the ComponentItem, attaches the SpiderAdapter and calls getData. For a logged-in
 * user, getData sends the request, and AttentionListCallback and AttentionListResponseRunnable
 * write the reply back into adapter, empty and attentionList. Otherwise getData shows the empty
 * view. EventBus attention and login events run getData again while the holder is registered.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.views.NetImageViewE
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.lanmelor.activity.XSubscribeMoreActivity
import com.lanmelor.controler.AttentionEvent

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The footer button and the top container both use this holder as their click listener.
 */
class Component49Holder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    protected var qingdao_separate: View
    protected var mFootMoreContainer: View
    protected var mFootSeeMoreText: TextView
    protected var mTopDownViewLine: View
    protected var mTopContainer: View
    protected var mTextTitleContainer: RelativeLayout
    protected var mTextTitle: TextView
    protected var mTitleView: View
    protected var mImageTitle: NetImageViewE
    protected var mTopMoreContainer: View
    protected var moreText: TextView
    protected var emptyMore: TextView
    /**
     * These are public so that AttentionListResponseRunnable can fill adapter and switch empty and
     * attentionList.
     */
    val empty: View
    val attentionList: View
    val mRecyclerView: RecyclerView
    val adapter: SpiderAdapter

    init {
        empty = itemView.findViewById<View>(R.id.empty)
        attentionList = itemView.findViewById<View>(R.id.attentionList)
        mRecyclerView = itemView.findViewById(R.id.mRecyclerView)
        qingdao_separate = itemView.findViewById(R.id.qingdao_separate)
        mFootMoreContainer = itemView.findViewById(R.id.jinghuafoot)
        mFootSeeMoreText = itemView.findViewById(R.id.checktoSeeMore)
        mTopDownViewLine = itemView.findViewById(R.id.jinghua_down_view)
        mTopContainer = itemView.findViewById(R.id.topLayoutRect)
        mTextTitleContainer = itemView.findViewById(R.id.jinghua_texttitle)
        mTextTitle = itemView.findViewById(R.id.jinghuaTitle)
        mTitleView = itemView.findViewById(R.id.title_view)
        mImageTitle = itemView.findViewById(R.id.jinghuatitle_image)
        mTopMoreContainer = itemView.findViewById(R.id.jinghua_moreTextview)
        moreText = itemView.findViewById(R.id.moreText)
        emptyMore = itemView.findViewById(R.id.tv_more)
        val context = itemView.context
        // The holder creates one adapter and reuses it on every bind, so its data list carries
        // over between getData calls until a reply clears it.
        adapter = SpiderAdapter(context)

        // Registered while itemView is attached to a window (see registerOnBusWhileAttached).
        itemView.registerOnBusWhileAttached(this)//注册

    }

    fun setViewHolderData(componentItem: ComponentItem) {
        setTitleStyles(componentItem)
        setMoreStyle(componentItem)
        // The layout manager and adapter are set again on each bind. The request in getData then
        // fills adapter asynchronously.
        mRecyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerView.adapter = adapter
        getData();
    }

    /**
     * Each AttentionEvent reloads the list. It is delivered on the main thread because getData
     * changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun attention(event: AttentionEvent) {
        getData()
    }

    /**
     * Each LoginEvent reloads, so a login or logout switches between the list and the empty view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent) {
        val activity = ViewUtils.searchTintContextHostActivity(itemView.context)
        // Once the hosting activity is gone, the holder stops listening instead of loading.
        if (itemView.context != null && activity != null && !activity.isDestroyed) {
            getData()
        } else {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * When logged in, this shows the list, hides the empty view and queues the request with the
     * user's access token. When logged out, it shows the empty view, and a click on it opens
     * XSubscribeMoreActivity with emptyMore's text as its title. Visibility is set before any
     * reply arrives, so an empty reply can still switch back to the empty view.
     */
    private fun getData() {
        val userInfo = UserInfo.getUserInfo(itemView.context)
        if (userInfo.isLogin) {
            attentionList.visibility = View.VISIBLE
            empty.visibility = View.GONE
            val map: MutableMap<String, String> = HashMap()
            map["access_token"] = userInfo.access_token
            val call = DataInvokeUtil.getLanmeLorApi().getMyAttentionPublicNumberList(map)
            // Each call gets its own callback. If several replies are in flight, each clears and
            // refills the same adapter, and the last one to run decides the contents.
            call.enqueue(AttentionListCallback(this))
        } else {
            attentionList.visibility = View.GONE
            empty.visibility = View.VISIBLE
            empty.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val context = itemView.context
                    val intent = Intent(context, XSubscribeMoreActivity::class.java)
                    intent.putExtra("title", emptyMore.text)
                    itemView.context.startActivity(intent)
                }
            })
        }
    }

    /**
     * Reads more_position and more_name from the item's other_field JSON. When show_more is 0,
     * both more links are hidden. A more_position of 1 uses the footer button, and any other value
     * uses the top link. Example: other_field {more_position:1, more_name:"All"} with show_more 1
     * shows the footer reading "All" and sets emptyMore to "All>".
     */
    private fun setMoreStyle(componentItem: ComponentItem) {
        var moreName: String? = ""
        var morePositionTop = 0
        try {
            val orginDataObject = componentItem.orginDataObject
            val other_field = orginDataObject.optJSONObject("other_field")
            if (other_field != null) {
                morePositionTop = other_field.optInt("more_position", 0)
                // If more_name is absent, the Jinghua_seeMore string is used. emptyMore gets the
                // name followed by '>'.
                moreName = other_field.optString("more_name", itemView.resources.getString(R.string.Jinghua_seeMore))
                try {
                    emptyMore.text = "$moreName>"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Without other_field, moreName stays "" and the position stays 0, so a visible more link
        // is the top one with empty text.
        if (componentItem.show_more == 0)
        {
            mTopMoreContainer.visibility = View.GONE
            mFootMoreContainer.visibility = View.GONE
        } else {
            if (morePositionTop == 1)
            {
                mTopMoreContainer.visibility = View.GONE
                mFootMoreContainer.visibility = View.VISIBLE
                mFootSeeMoreText.text = moreName
                // mutate gives this holder its own drawable state. Tinting the stroke with the
                // server's main color then leaves other users of seemore_shape unchanged.
                val last_bg = ContextCompat.getDrawable(itemView.context, R.drawable.seemore_shape)!!.mutate()
                if (last_bg is GradientDrawable) {
                    last_bg.setStroke(itemView.resources.getDimensionPixelSize(R.dimen.dimen1), AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).mainColor)
                }
                mFootSeeMoreText.background = last_bg
                mFootSeeMoreText.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).mainColor)
                mFootSeeMoreText.setOnClickListener(this)
            } else {
                moreText.text = moreName
                mTopMoreContainer.visibility = View.VISIBLE
                mFootMoreContainer.visibility = View.GONE
                // In the top variant the whole header container takes the click, not only
                // moreText.
                mTopContainer.setOnClickListener(this) //默认单击事件
            }
        }
    }


    /**
     * title_type selects a text title, an image title loaded from the title string, or (type 3) no
     * title text. Other values change nothing here, so recycled holders keep whatever visibility
     * an earlier bind set.
     */
    private fun setTitleStyles(componentItem: ComponentItem) {
        qingdao_separate.visibility = View.GONE
        val tbMargin = itemView.resources.getDimensionPixelSize(R.dimen.appfactory_liststyle_margintb)
        val lrMargin = itemView.resources.getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr)
        // Both the text and image variants give the header the same list-style padding, with the
        // left/right margin horizontally and the top/bottom margin vertically.
        if (componentItem.title_type == BaseComponentHolder.TITLE_TYPE_TEXT) {
            mTextTitleContainer.visibility = View.VISIBLE
            mImageTitle.visibility = View.GONE
            mTopContainer.setPaddingRelative(lrMargin, tbMargin, lrMargin, tbMargin)
            mTextTitle.text = componentItem.title
            mTextTitle.visibility = View.VISIBLE
            // Center alignment replaces the title's layout params to centre it in its parent and
            // tints the underline with the default tint color.
            if (componentItem.text_align == BaseComponentHolder.ALIGN_CENTER) {
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
                val params1 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params1.alignWithParent = true
                params1.addRule(RelativeLayout.CENTER_IN_PARENT, mTextTitle.id)
                mTextTitle.layoutParams = params1
                mTextTitle.gravity = Gravity.CENTER
                mTopDownViewLine.setBackgroundColor(DefaultBgUtil.getTintColor(mTextTitle.context))
            } else if (componentItem.text_align == BaseComponentHolder.ALIGN_LEFT) {
                // Left alignment hides both the title view and the underline.
                mTitleView.visibility = View.GONE
                mTopDownViewLine.visibility = View.GONE
                mTitleView.setBackgroundColor(DefaultBgUtil.getTintColor(mTextTitle.context))
            }
        } else if (componentItem.title_type == BaseComponentHolder.TITLE_TYPE_IMG) {
            mTextTitle.visibility = View.GONE
            mImageTitle.visibility = View.VISIBLE
            mTopContainer.setPaddingRelative(lrMargin, tbMargin, lrMargin, tbMargin)
            mImageTitle.load(componentItem.title)
        } else if (componentItem.title_type == 3) {
            mTopDownViewLine.visibility = View.GONE
            mTextTitle.visibility = View.GONE
        }
    }

    /**
     * Both the footer button and the top container land here. It opens XSubscribeMoreActivity with
     * moreText's current text as the "title" extra.
     */
    override fun onClick(v: View) {
        val context = itemView.context
        val intent = Intent(context, XSubscribeMoreActivity::class.java)
        intent.putExtra("title", moreText.text)
        itemView.context.startActivity(intent)
    }
}
