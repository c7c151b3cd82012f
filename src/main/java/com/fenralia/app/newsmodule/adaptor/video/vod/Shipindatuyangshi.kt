/*
 * Binds one large-image video article into a RecyclerView row: cover image, title, the prop4 text,
 * comment or interaction count, like button and the author's follow controls. update stores the
 * item and puts it into view tags, and the click handlers, the gesture listener and the like
 * callback read it back later from those tags or from the item field. Play requests go to the
 * PlayClickListener, after a login gate when the server config requires login to play. Follow
 * state is shared over LiveEventBus on a channel named "SPIDER_USER_ATTENTION" plus the author id,
 * which this holder observes, so every row showing that author follows the change. Like results
 * arrive through ILikesNumUpdate from the NewsLikePresenter that showLikeBtn creates.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenralia.app.assembly.util.createNewUrl
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.SpiderAttention
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.interfaces.ILanmeLorAttention

/**
 * 视频大图样式
 * */
class Shipindatuyangshi: RecyclerView.ViewHolder,ILikesNumUpdate, Observer<SpiderAttention> {
    /**
     * Turns confirmed single taps into play clicks. It reads the item from v's tag under
     * R.id.recyclerItemData, so v must be set before a tap arrives. If v is null or the tag is not
     * an ArticleItem, the exception is printed and the tap still counts as consumed.
     */
    inner class PlayTapListener : GestureDetector.SimpleOnGestureListener {
        var v: View?

        constructor(v: View? = null) : super() {
            this.v = v
        }


        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            // taps on the title area are not treated as play clicks
            val tempRect = Rect(0, 0, tle.measuredWidth, tle.measuredHeight);

            // The tap point is in the touched view's coordinates, so it is tested against a
            // rectangle the size of the title. With a 600x80 title, a tap at (100, 50) returns
            // false and no play click fires.
            if (tempRect.contains(event.x.toInt(), event.y.toInt())) {
                return false
            }

            try {
                // When login_play is 1, a logged-out user is sent to login. The tap is still
                // consumed so nothing else handles it.
                if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1){
                    if (!UserInfo.isLogin(v!!.context)){
                        LoginUtils.invokeLogin(v!!.context);

                        return true;
                    }
                }
                val item = v!!.getTag(R.id.recyclerItemData) as ArticleItem
                listener?.onPlayIcoClick(itemView, ctn, item)
            }catch (e:Exception){
                e.printStackTrace()
            }
            return true
        }

        /**
         * Returning true here makes the detector report the down event as handled. A view that
         * forwards its touches then keeps receiving the rest of the gesture, which tap
         * confirmation needs.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * These views are looked up once in the constructor and rebound on every update.
     */
    private  var ctn: ViewGroup
    private  var logo: ImageView
    private  var tle: TextView
    private  var vd: TextView
    private  var cb: TextView
    private  var lb: TextView
    private  var sb: ImageView
    inner class PlayGestureDetector(context: Context,listener: GestureDetector.OnGestureListener): GestureDetector(context,listener)

    var authorIcon: ImageView
    var authorName: TextView
    var attentionAction: TextView

    /**
     * Receives play clicks with the row, the ctn container and the tapped item.
     */
    var listener: PlayClickListener? = null
    var gestureDetector: PlayGestureDetector
    var playTapListener: PlayTapListener

    /**
     * The listeners set here read item only when clicked. Before the first update, item is null,
     * so the follow and author clicks do nothing useful.
     */
    constructor(itemView1: View, listener: PlayClickListener?) : super(itemView1) {
        this.listener = listener

        ctn = itemView.findViewById(R.id.ctn);
        logo = itemView.findViewById(R.id.logo);
        tle = itemView.findViewById(R.id.tle);
        vd = itemView.findViewById(R.id.vd);
        cb = itemView.findViewById(R.id.cb);
        lb = itemView.findViewById(R.id.lb);
        sb = itemView.findViewById(R.id.sb);
        tle.setOnClickListener(TleClickListener(itemView1))

        sb.setOnClickListener(SbClickListener)

        attentionAction = itemView.findViewById(R.id.attentionAction);
        attentionAction?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val userInfo = UserInfo.getUserInfo(itemView.context)
                if (userInfo.isLogin){
                    // An isAttention of 1 means the author is already followed, so the click
                    // unfollows. Any other value follows.
                    if (item?.spider_user?.isAttention == 1){
                        item?.spider_user?.userId?.let {
                            unAttention(UserInfo.getUserInfo(itemView.context).cmsAccessToken, it)
                        }
                    }else{
                        item?.spider_user?.userId?.let {
                            attention(UserInfo.getUserInfo(itemView.context).cmsAccessToken, it)
                        }
                    }
                }else{
                    // The login screen is started with request code 119.
                    LoginUtils.invokeLogin(itemView.context,  Intent(),119)
                }
            }
        })

        authorIcon = itemView.findViewById(R.id.authorIcon);
        authorIcon?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(itemView.context, MediaAuthorDetailActivity::class.java)
                // If the item has no author, the extra is null.
                intent.putExtra("author_id", item?.spider_user?.userId)
                itemView.context.startActivity(intent)

            }
        })

        authorName = itemView.findViewById(R.id.authorName);
        authorName?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(itemView.context, MediaAuthorDetailActivity::class.java)
                intent.putExtra("author_id", item?.spider_user?.userId)
                itemView.context.startActivity(intent)
            }
        })
        cb.setOnClickListener(CbClickListener(itemView1))

        // The tap listener is created without a view, and the detector built on it is exposed as a
        // public field.
        playTapListener = PlayTapListener();
        gestureDetector = PlayGestureDetector(itemView1.context,playTapListener);

    }
    var item: ArticleItem? = null

    /**
     * A recycled holder may still observe its previous author's channel. The id check keeps such
     * events from changing the current row. The label is recomputed from isSelected either way, so
     * for t.id "42" with attention 1 on author "42" the row turns selected and shows the followed
     * label.
     */
    override fun onChanged(t: SpiderAttention) {
        if (item?.spider_user != null && item?.spider_user?.userId == t.id){
            item?.spider_user?.isAttention = t.attention
            attentionAction.isSelected = t.attention==1
        }

        if (attentionAction.isSelected)
            attentionAction.text = "已关注"
        else
            attentionAction.text = "关注"

    }

    private fun attention(accessToken:String, attentionUserId:String) {
        // The holder may be bound to another item by the time the answer comes.
        val requested = item
        LanmeLorDetailController().attention(accessToken,attentionUserId, object :ILanmeLorAttention{
            override fun updateAttention(hasAttention: Boolean) {
                // The answer is written to the snapshot item, and the view is touched only if the
                // holder is still bound to it. The bus post then updates every observer of this
                // author, including this holder through onChanged.
                requested?.spider_user?.isAttention = 1
                if (item === requested) authorIcon.isSelected = true
                LiveEventBus.get<SpiderAttention>("SPIDER_USER_ATTENTION"+attentionUserId).post(SpiderAttention(attentionUserId,1))
            }

            // Failures are ignored, so state and label stay as they were.
            override fun updateAttentionError() {

            }

            override fun updateAttentionError(description: String?) {
            }


        })
    }

    private fun unAttention(accessToken:String,attentionUserId:String){
        val requested = item
        LanmeLorDetailController().unAttention(accessToken,attentionUserId, object :ILanmeLorAttention{
            override fun updateAttention(hasAttention: Boolean) {
                // Mirrors attention with state 0.
                requested?.spider_user?.isAttention = 0
                if (item === requested) authorIcon.isSelected = false
                LiveEventBus.get<SpiderAttention>("SPIDER_USER_ATTENTION"+attentionUserId).post(SpiderAttention(attentionUserId,0))
            }

            override fun updateAttentionError() {

            }

            override fun updateAttentionError(description: String?) {
            }
        })
    }

    /**
     * Set by showLikeBtn only when liking is enabled. Otherwise it stays null or keeps its
     * previous instance.
     */
    internal var newsLikePresenter: NewsLikePresenter? = null

    /**
     * Not used by this row; counts are changed in updateLikesSuccess instead.
     */
    override fun updateLikesNum(value: Int) {
    }

    override fun updateLikesSuccess(data: AddLikeDataInvoke.AddLikeDataReciver) {
        try {
            // The item comes from lb's tag, set in update.
            val articleItem = lb.tag as ArticleItem

            // The count is parsed from the shown text, so non-numeric text throws, and the
            // exception is caught and printed below. lb.isSelected tells whether this answer was
            // for a like or an unlike.
            var count = lb.text.toString().toLong()
            if (!lb.isSelected) {

                // Example: text "12", unselected, state true gives "13" and isSupport 1. With lb
                // selected it gives "11" and deselects. A false state only shows the failure toast
                // and changes nothing.
                if (data.state) {
                    count++
                    lb.text = count.toString();
                    ToastUtil.show(lb.context, R.string.dianzan_true)

                    articleItem.isSupport = 1

                    LikeRefreshUtils.getLikeStatus(itemView.context, articleItem, newsLikePresenter!!, lb)
                } else {
                    updateLikesFault(null)
                    return
                }
            }else{
                if (data.state) {
                    count--
                    lb.text = count.toString();
                    ToastUtil.show(itemView.context, R.string.dianzan_fase)
                    lb.isSelected = false
                    articleItem.isSupport = 0
                } else {
                    updateLikesFault(null)
                    return
                }
            }

            // Writing the count back to the item keeps it when the row is rebound.
            articleItem.supportCount = count

            newsLikePresenter?.isSupport = articleItem.isSupport


            // Re-evaluates visibility and, when liking is enabled, replaces newsLikePresenter with
            // a new instance.
            showLikeBtn(articleItem)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Shared by both false-state branches of updateLikesSuccess.
     */
    override fun updateLikesFault(data: Any?) {
        ToastUtil.show(itemView.context, "点赞失败")
    }

    fun update(item: ArticleItem) {
        this.item = item


        // The cover URL is built for the full screen width with a height of 0.
        logo.load(createNewUrl(logo.context, logo.context.resources.displayMetrics.widthPixels,0,
                item.logo))

        logo.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                try {
                    if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1){
                        if (!UserInfo.isLogin(v!!.context)){
                            LoginUtils.invokeLogin(v!!.context);

                            return;
                        }
                    }
                    val item = v!!.getTag(R.id.recyclerItemData) as ArticleItem
                    listener?.onPlayIcoClick(itemView, ctn, item)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        })

        // The logo click handler reads the item back from this tag.
        logo.setTag(R.id.recyclerItemData, item);

        sb.tag = item;
        // updateLikesSuccess reads this tag.
        lb.tag = item;
        cb.tag = item;

        tle.setText(item.title);
        vd.setText(item.prop4);
        // Overwritten below by the comment or interaction count.
        cb?.text = item.commentCount_format;//commentCount_format
        lb?.text = item.interactionCount.toString();
        // Must run before the presenter check, because it is what creates the presenter.
        var isLike = showLikeBtn(item)
        if (newsLikePresenter != null) {
            lb.tag = item
            NewsLikePresenter.initLikes(newsLikePresenter!!.addLikeDataInvoke, lb, lb, item, itemView.context, 1)
            LikeRefreshUtils.getLikeStatus(itemView.context, item, newsLikePresenter!!, lb)
        }

        if (isLike) {
            lb.visibility = View.VISIBLE
        }

       // A missing switch means comments are allowed and the interaction count is not shown.
       val allowShowComment =   item.mShowSwitch?.allowShowComment?:true

        val isInteraction =    item.mShowSwitch?.allowShowInteractionCount?:false

        // The comment count shows only when comments are allowed and isComment is "1". With
        // commentCount 5 it shows "5"; with isComment "0" it is hidden.
        val showInteractionView =  allowShowComment && "1" == item.isComment


        if (!isInteraction){
            val commentCount_format = item.commentCount.toString();
            cb.text = commentCount_format;
            cb.visibility = if (  showInteractionView &&  !commentCount_format.isNullOrEmpty() ) View.VISIBLE else View.GONE

        }else{
            // In interaction mode the count is always visible.
            cb.text = item.interactionCount.toString();
            cb.visibility = View.VISIBLE

        }



        if (item?.spider_user != null) {
            attentionAction.isSelected = item?.spider_user?.isAttention == 1
            authorIcon?.visibility = View.VISIBLE
            authorName?.visibility = View.VISIBLE
            attentionAction?.visibility = View.VISIBLE
            // Removing before observing keeps a rebind to the same author from registering twice.
            // The observation follows the lifecycle of the host activity found from the context.
            LiveEventBus.get("SPIDER_USER_ATTENTION"+item?.spider_user?.userId, SpiderAttention::class.java).removeObserver(this)
            LiveEventBus.get("SPIDER_USER_ATTENTION"+item?.spider_user?.userId, SpiderAttention::class.java).observe(ViewUtils.searchTintContextHostActivity(itemView.context),this)
            // The avatar is requested at dimen36 in both width and height.
            authorIcon.load(createNewUrl(authorIcon.context, authorIcon.context.resources.getDimension(R.dimen.dimen36).toInt(), authorIcon.context.resources.getDimension(R.dimen.dimen36).toInt(),item.spider_user.userImage))
            authorName.text = item.spider_user.userNickName
            if (attentionAction.isSelected)
                attentionAction.text = "已关注"
            else
                attentionAction.text = "关注"
        } else {
            // Without an author, all follow and author controls are hidden.
            authorIcon?.visibility = View.GONE
            authorName?.visibility = View.GONE
            attentionAction?.visibility =  View.GONE
        }




    }

    /**
     * Liking is enabled only when tagsflag is 1 and the server's otherFunction.support is above 0,
     * for example tagsflag 1 with support 2. Each enabled call builds a fresh presenter.
     */
    fun showLikeBtn(item: ArticleItem): Boolean {
        var isLike = item.tagsflag == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).otherFunction != null && AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).otherFunction.support > 0
        lb?.visibility = if (isLike) View.VISIBLE else View.GONE
        if (isLike) {
            newsLikePresenter = NewsLikePresenter(itemView.context, this)

        }
        return isLike
    }


}
