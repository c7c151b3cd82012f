/*
 * Shows a card of up to three followed-author entries, where each slot pairs an image flipper and
 * a text flipper with a follow-status label. setViewHolderData decides whether to collapse the
 * card. If not, it either asks spiderAttentionInvoker for a token, after which success or fault
 * issues a DataInvokeUtil.guanzhuliebiao request, or it requests the list directly with the shared
 * access_token. onResponse parses the reply into cacheData and, on the main thread, fills child 0
 * of each flipper. refresh later draws three records from cacheData into each flipper's hidden
 * child and animates to it, and a LoginEvent either reloads the card or tears it down.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.fenralia.app.assembly.util.ConfiguRation
import com.fenralia.app.assembly.util.loadRound
import com.fenralia.app.assembly.util.otherLoad
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.guanzhu.GuanZhuModel
import com.fenralia.app.newsmodule.guanzhu.PageRecords
import com.fenralia.app.newsmodule.utils.SpiderAttentionInvoker
import com.fenralia.app.newsmodule.utils.SpiderFactoryReceiver
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.lanmelor.details.MediaAuthorDetailActivity

import java.io.IOException
import java.util.Random

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Component21Holder(itemView:View) : RecyclerView.ViewHolder(itemView), Callback, DataInvokeCallBack<SpiderFactoryReceiver>, View.OnClickListener {
    var title = itemView.findViewById<TextView>(R.id.title)
    var refresh = itemView.findViewById<View>(R.id.refresh)
    var first = itemView.findViewById<View>(R.id.first)
    var second = itemView.findViewById<View>(R.id.second)
    var third = itemView.findViewById<View>(R.id.third)
    /**
     * childArr, holders, attentionBtns, imageSwitchers and textSwitchers are parallel arrays:
     * index 0, 1 and 2 name the first, second and third slot in each, and refresh and onResponse
     * index them together on that basis.
     */
    var childArr = arrayOf(first, second, third)

    var firstHolder = CptSwitchItemHolder(first)
    var secondHolder = CptSwitchItemHolder(second)
    var thirdHolder = CptSwitchItemHolder(third)

    var holders  = arrayOf(firstHolder, secondHolder, thirdHolder)

    var attentionBtns = arrayOf(firstHolder.attention, secondHolder.attention, thirdHolder.attention)

    var imageSwitchers = arrayOf(firstHolder.imageSwitcher, secondHolder.imageSwitcher, thirdHolder.imageSwitcher)
    var textSwitchers = arrayOf(firstHolder.textSwitcher, secondHolder.textSwitcher, thirdHolder.textSwitcher)

    /**
     * Flip interval given to every ViewFlipper in init; ViewFlipper reads it in milliseconds.
     */
    val INTERVAL = 500
    /**
     * Call from the latest list request, kept so loginState can cancel it once the holder has left
     * its parent.
     */
    var cancelable: Call? = null;

    lateinit var sharedPreferences : ConfiguRation

    var componentItem:ComponentItem? = null
    companion object{
        /**
         * Shared by every instance, so once one holder has stored a token in success, later binds
         * in any holder skip spiderAuth and request the list with it directly.
         */
        @JvmStatic
        var access_token: String? = null
    }
    /**
     * Records from the last parsed reply; refresh requires this to be set, since it reads it with
     * a non-null assertion.
     */
    var cacheData:List<PageRecords>? = null

    lateinit var spiderAttentionInvoker:SpiderAttentionInvoker

    /**
     * Page size sent with each list request; every bind replaces it with the component's page
     * value, or 12 when that is null.
     */
    var perPageSize = 0
    var catalogItem: CatalogItem?=null
    var flag = false
    init {
        sharedPreferences = ConfiguRation(itemView.context)
        // Registered while itemView is attached to a window (see registerOnBusWhileAttached).
        itemView.registerOnBusWhileAttached(this)
        firstHolder.imageSwitcher.flipInterval = INTERVAL
        secondHolder.imageSwitcher.flipInterval = INTERVAL
        thirdHolder.imageSwitcher.flipInterval = INTERVAL

        firstHolder.textSwitcher.flipInterval = INTERVAL
        secondHolder.textSwitcher.flipInterval = INTERVAL
        thirdHolder.textSwitcher.flipInterval = INTERVAL

        setInOut(firstHolder.imageSwitcher)
        setInOut(secondHolder.imageSwitcher)
        setInOut(thirdHolder.imageSwitcher)

        setInOut(firstHolder.textSwitcher)
        setInOut(secondHolder.textSwitcher)
        setInOut(thirdHolder.textSwitcher)

        spiderAttentionInvoker = SpiderAttentionInvoker(this)

        refresh.setOnClickListener(this)
        perPageSize = 12

    }

    /**
     * Stops every flipper and shows the same child index in all six, so all slots line up on the
     * child that onResponse has just filled (index 0 by default).
     */
    fun resetAll(childIndex:Int = 0){
        firstHolder.imageSwitcher.stopFlipping()
        firstHolder.imageSwitcher.displayedChild = childIndex

        secondHolder.imageSwitcher.stopFlipping()
        secondHolder.imageSwitcher.displayedChild = childIndex

        thirdHolder.imageSwitcher.stopFlipping()
        thirdHolder.imageSwitcher.displayedChild = childIndex

        firstHolder.textSwitcher.stopFlipping()
        firstHolder.textSwitcher.displayedChild = childIndex

        secondHolder.textSwitcher.stopFlipping()
        secondHolder.textSwitcher.displayedChild = childIndex

        thirdHolder.textSwitcher.stopFlipping()
        thirdHolder.textSwitcher.displayedChild = childIndex


        // Listeners are reassigned on every reset; each one reads holder.pageRecord when clicked,
        // so it opens the author that setChildData stored most recently, and only while that slot
        // is visible.
        for (holder in holders) {
            holder.itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    if(holder.itemView.visibility == View.VISIBLE)
                    MediaAuthorDetailActivity.start(v.context, holder.pageRecord?.userId)

                }
            })

        }
    }

    /**
     * Both animations are loaded from resources against this holder's context, and a listener is
     * then attached to the incoming animation.
     */
    fun setInOut(viewFlipper: ViewFlipper){
        viewFlipper.setInAnimation(itemView.context, R.anim.cpy_sub_switch_in)
        viewFlipper.setOutAnimation(itemView.context, R.anim.cpy_sub_switch_out)
        viewFlipper.inAnimation.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {
            }

            // Stopping here keeps the flipper from cycling on its own interval after a switch, so
            // a flipper only moves when showNext is called.
            override fun onAnimationEnd(animation: Animation) {
                viewFlipper.stopFlipping()
                Log.w("APPTAG", "显示动画执行完毕 ${viewFlipper} ")
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
    }

    override fun onClick(v: View) {
        if(v == refresh){
            refresh()
        }
    }

    fun refresh(){
        // Picks three distinct records, or all of them if there are fewer than three. Each record
        // is written into the child that is not on screen and then revealed, so the visible
        // content never changes before its animation starts.
        val randomArr = random(3, cacheData!!)
        for ((index, item) in randomArr.withIndex()) {
            // 找到当前显示到哪一页了
            val currentView = imageSwitchers[index].currentView
            // With the two children 0 and 1 and child 0 showing, the loop leaves nextIndex at 1;
            // with child 1 showing it stays 0.
            var nextIndex = 0
            for (i in 0 until imageSwitchers[index].childCount) {
                if (imageSwitchers[index].getChildAt(i) != currentView) {
                    nextIndex = i
                }
            }
            val image = imageSwitchers[index].getChildAt(nextIndex) as ImageView

            val textView = textSwitchers[index].getChildAt(nextIndex) as TextView

            setChildData(item, image, textView, attentionBtns[index], index)

            // With two children, showNext lands on the same nextIndex that was just filled, and
            // both flippers of a slot advance together so the image and name stay paired.
            imageSwitchers[index].showNext()
            textSwitchers[index].showNext()
        }
    }

    fun setChildData(item: PageRecords, imageView: ImageView, accountName: TextView, attentionStatus: TextView, currentIndex: Int) {
        // Stored per slot so the click listener from resetAll opens this record's author.
        holders[currentIndex].pageRecord = item
        imageView.loadRound(item.userImage)
        accountName.text = item.userNickName
        // A followed record gets the action-shape background, dark grey text and the followed
        // label; otherwise it gets the attention selector, white text and the follow label.
        if (item.attention){
            attentionStatus.setBackgroundResource(R.drawable.spider_action_shape)
            attentionStatus.setTextColor(Color.parseColor("#ff333333"))
            attentionStatus.text = "已关注"
        }else{
            attentionStatus.setBackgroundResource(R.drawable.spider_attention_selector)
            attentionStatus.setTextColor(Color.parseColor("#ffffffff"))
            attentionStatus.text = "关注"
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent:LoginEvent){
        loginEvent.toString()
        if(itemView == null){
            EventBus.getDefault().unregister(this)
        }else if(itemView.parent == null){
            if(spiderAttentionInvoker != null){
                spiderAttentionInvoker.destory()
            }
            if(cancelable != null && !cancelable!!.isCanceled){
                cancelable?.cancel()
            }
            EventBus.getDefault().unregister(this)
        }else{
            // Cleared first, so the identity check in setViewHolderData lets the reload run.
            val item = componentItem
            componentItem = null
            setViewHolderData(item)
        }
    }

    fun setViewHolderData(viewHolderData: ComponentItem?) {
        // Skips rebinding when the exact same item object is passed again, which avoids a repeat
        // network request on each bind.
        if (componentItem === viewHolderData) {
            return
        }
        componentItem = viewHolderData
        title.text = viewHolderData?.title
        if (componentItem?.text_align==BaseComponentHolder.ALIGN_CENTER) {
            title.gravity = Gravity.CENTER
        } else {
            title.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        try {
            // trigger defaults to 1 when other_field or its trigger key is absent; any parse error
            // is caught below, and the card is then shown normally.
            val trigger = if (componentItem?.orginDataObject?.optJSONObject("other_field") != null) componentItem?.orginDataObject?.optJSONObject("other_field")?.optInt("trigger",1) else 1
            // For example, trigger 2 while isTodayFirst is false hides the card and loads nothing.
            if (trigger == 2 && !AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst) {
                if (this.itemView.layoutParams != null) {
                    // The card is collapsed to a height of 1 rather than 0, and the method returns
                    // before any request is made.
                    this.itemView.layoutParams.height = 1
                    this.itemView.requestLayout()
                }
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Restores the normal height, because a recycled holder may still be collapsed from an
        // earlier item.
        if (this.itemView.layoutParams != null) {
            this.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.itemView.requestLayout()
        }

        val userInfo = UserInfo.getUserInfo(itemView.context)
        perPageSize = viewHolderData?.page ?: 12

        // A logged-in user without a shared token authenticates first; one with a token fetches at
        // once. A logged-out user goes through fault, which fetches without a token.
        if(userInfo.isLogin){
            if(TextUtils.isEmpty(access_token)){
                spiderAttentionInvoker.spiderAuth(userInfo.token, userInfo.userid)
            }else{
                cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, access_token, this)
            }
        }else {
            fault(null);
        }
    }

    override fun success(data: SpiderFactoryReceiver) {
        // The token is saved to preferences, to UserInfo and to the shared companion field before
        // the list request is made with it; an unsuccessful or empty token falls back to fault.
        if(data.state && !TextUtils.isEmpty(data.access_token)){
            sharedPreferences.shardString("access_token", data.access_token)
            val userInfo = UserInfo.getUserInfo(itemView.context)
            userInfo.cmsAccessToken = data.access_token;
            userInfo.saveUserInfo(itemView.context)

            access_token = data.access_token
            cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, access_token, this)

        }else{
            fault(null)
        }
    }

    override fun fault(data: Any?) {
        // Every fallback path ends here: the list is requested with a null token, and the reply
        // still arrives at onResponse.
        cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, null, this)
    }

    /**
     * Draws indices at random and retries any pick already in the result, matched with equals,
     * until needSize records are collected; for example, 3 out of 12 gives three different
     * records.
     */
    fun random(needSize: Int, originList: List<PageRecords>):List<PageRecords>{
        val resultList = ArrayList<PageRecords>()
        // When there are too few records, the original list is returned as it is, not a copy, so
        // callers may receive fewer than needSize items.
        if(needSize > originList.size){
            return originList
        }
        val random = Random()
        while (resultList.size < needSize){
            var randomIndex = random.nextInt(originList.size)
            while (resultList.indexOf(originList[randomIndex]) != -1){
                randomIndex = random.nextInt(originList.size)
            }
            resultList.add(originList[randomIndex])
        }
        return resultList
    }
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
    }

    /**
     * OkHttp calls this off the main thread. Parsing and the cacheData assignment happen here, and
     * all view work is posted to itemView.
     */
    override fun onResponse(call: Call, response: Response) {
        try {
            Gson().fromJson<GuanZhuModel>(response.body!!.string(), GuanZhuModel::class.java)?.let { model ->
                model.data.pageRecords.let { list ->
                    cacheData = list
                    itemView.post {
                        list.forEach { item ->
                            itemView.context.otherLoad(item.userImage)
                        }

                        // With more than three records, the refresh control is shown and three
                        // random ones fill the slots. With exactly three, all slots are filled in
                        // order and refresh stays hidden.
                        if(list.size > 3){
                            refresh.visibility = View.VISIBLE
                            val randomList = random(3, list);
                            for ((index, item) in childArr.withIndex()) {
                                item.visibility = View.VISIBLE
                                val pageRecords = randomList[index]
                                val currentImageSwitcher = imageSwitchers[index]
                                val currentTextSwitcher = textSwitchers[index]
                                val image = currentImageSwitcher.getChildAt(0) as ImageView
                                val textView = currentTextSwitcher.getChildAt(0) as TextView
                                setChildData(pageRecords, image, textView, attentionBtns[index], index)
                            }
                            // Called after binding so every flipper shows child 0, the child that
                            // was just written, and the click listeners are attached.
                            resetAll()
                        }else{
                            refresh.visibility = View.GONE
                            for ((index, item) in childArr.withIndex()) {
                                if (index < list.size) {
                                    item.visibility = View.VISIBLE
                                    val pageRecords = list[index]
                                    val currentImageSwitcher = imageSwitchers[index]
                                    val currentTextSwitcher = textSwitchers[index]
                                    val image = currentImageSwitcher.getChildAt(0) as ImageView
                                    val textView = currentTextSwitcher.getChildAt(0) as TextView

                                    setChildData(pageRecords, image, textView, attentionBtns[index], index)
                                } else {
                                    // INVISIBLE rather than GONE keeps the empty slot's space; for
                                    // example, two records leave the third slot blank but laid
                                    // out.
                                    item.visibility = View.INVISIBLE
                                }
                            }
                            resetAll()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
