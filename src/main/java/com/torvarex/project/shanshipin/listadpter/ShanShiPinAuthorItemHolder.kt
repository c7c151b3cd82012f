/*
 * Shows an author-style feed card. setData fills the avatar, name, date, title and cover from an
 * IMenuItemList and stores that item as the view's tag. The cover click handler, set once in init,
 * reads the tag back, so setData must run before any click. On click, if login-to-watch is on and
 * the user is not logged in, the handler starts login. Otherwise it copies a few fields into a new
 * ArticleItem and passes that, with the video container, to the play listener.
 */
package com.torvarex.project.shanshipin.listadpter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo
import com.lanmelor.details.been.menufragmentlist.IMenuItemList

 /**
  * With no playerListener, cover clicks do nothing, not even the login prompt.
  */
 class ShanShiPinAuthorItemHolder(itemView: View,var playerListener: PlayClickListener?=null) : RecyclerView.ViewHolder(itemView) {

    private val userIcon: ImageView
    private val userName: TextView
    private val publishDate: TextView
    private val title: TextView
    private val logo: ImageView
    private val liveStatus: TextView
    private val viewCount: TextView
    private val videoPlayIcon: View
    private var videoContainer: ViewGroup

    init {

        this.userIcon = itemView.findViewById(R.id.userIcon)
        this.userName = itemView.findViewById(R.id.userName)
        this.publishDate = itemView.findViewById(R.id.publishDate)
        this.title = itemView.findViewById(R.id.title)
        this.logo = itemView.findViewById(R.id.logo)
        this.liveStatus = itemView.findViewById(R.id.liveStatus)
        this.viewCount = itemView.findViewById(R.id.viewCount)
        this.videoPlayIcon = itemView.findViewById(R.id.videoPlayIcon)
        this.videoContainer = itemView.findViewById(R.id.videoContainer)
        logo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                playerListener?.apply {
                    if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1  /*开启登录观看*/
                            && !UserInfo.isLogin(itemView.context)){
                        LoginUtils.invokeLogin(itemView.context)
                    }else{
                        val articleItem = ArticleItem()
                        // This cast fails if setData has not yet tagged this view.
                        val item = itemView.getTag(R.id.shanShiPinStyle) as IMenuItemList
                        articleItem.type = item.type
                        articleItem.id = item.id
                        articleItem.url = item.url
                        articleItem.title = item.title
                        articleItem.logo = item.logo
                        // summary is filled with the title; every other ArticleItem field keeps
                        // its default.
                        articleItem.summary = item.title
                        onPlayIcoClick(itemView, videoContainer, articleItem)
                    }

                }
            }
        })
    }

    fun setData(data: IMenuItemList) {
        logo.load(data.logo)
        // Without spider_user the avatar falls back to the default image and the name is cleared,
        // so a recycled view shows no stale author.
        if (data.spider_user != null) {
            val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.new_user_logo_login)
            drawable?.let {

                // The default avatar drawable is passed to load together with the user image; if
                // getDrawable returns null, the avatar is left as it was.
                userIcon.load(data.spider_user.userImage, it)
            }
            userName.text = data.spider_user.userNickName

        } else {
            userIcon.setImageResource(R.drawable.new_user_logo_login)
            userName.text = ""
        }

        publishDate.text = data.publishDate_format

        title.text = data.title
        // Types 3 and 15 show the live status text and a watching-now count from hitCount; for
        // example, hitCount 120 gives "120人正在观看".
        if (data.type == 3 || data.type == 15) {
            liveStatus.visibility = View.VISIBLE
            viewCount.visibility = View.VISIBLE
            liveStatus.text = data.livetype
            viewCount.text = "${data.hitCount}人正在观看"
        } else {
            liveStatus.visibility =View.GONE
            viewCount.visibility =View.GONE
        }
        itemView.setTag(R.id.shanShiPinStyle,data)
        videoPlayIcon.visibility =  if (data.type == 5) View.VISIBLE else View.GONE
    }
}
