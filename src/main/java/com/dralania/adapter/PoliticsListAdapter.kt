/*
 * Feeds the politics list by choosing one of four holders from each item's contentType, then
 * passes the bound item and the navigation callback to holders that implement IPoliticsItemHolder.
 * A click on a row opens the detail screen for that item. When the user is logged in, the click
 * also records the visit through a HistoryInvoker created on the first click. fromUserCenter,
 * authorId and navigate are read only when holders are created or clicks happen, so they must be
 * set before then to take effect.
 */
package com.dralania.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.model.AddHistoryParamsData
import com.fenralia.app.newsmodule.utils.HistoryInvoker
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.fenralia.app.user.model.UserInfo
import com.dralania.activity.PoliticsItemDetailActivity
import com.dralania.holder.list.PoliticsListItemEmptySearchHolder
import com.dralania.holder.list.PoliticsListItemHolderBase
import com.dralania.holder.list.PoliticsListItemTopSearchNavHolder
import com.dralania.holder.list.PoliticsListRichMediaHolder
import com.dralania.model.IPoliticsItemHolder
import com.dralania.model.IPoliticsListItem

/**
 * 政务 & 问政
 */
class PoliticsListAdapter(context: Context, var navigate: ICatalogNav,var style:Int) :
    BaseRecyclerAdapterX<IPoliticsListItem>(context) {
    /**
     * Read only when a holder is created, so holders that already exist keep the value they were
     * built with.
     */
    var fromUserCenter = false

    var historyInvoker: HistoryInvoker? = null
    var authorId: String? = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val res: RecyclerView.ViewHolder;
        // The viewType comes from getItemViewType, which returns contentType. Types 2, 3 and 4 get
        // their own holders, and every other value, unknown ones included, falls to the base
        // holder.
        if (viewType == 2) {//图片
            res = PoliticsListRichMediaHolder(inflate(R.layout.politics_list_picitem, parent), fromUserCenter);
        } else if(viewType==3){
            res = PoliticsListItemTopSearchNavHolder.newInstance(parent).apply { setTopNav(style) }
        }
        else if(viewType==4){//默认页面
            res = PoliticsListItemEmptySearchHolder.newInstance(parent)
        }
        else {
            res = PoliticsListItemHolderBase(
                inflate(R.layout.politics_list_baseitem_cp, parent),
                fromUserCenter
            );
        }
        return res;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is IPoliticsItemHolder) {
            holder.updateData(getItem(position), navigate)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).contentType
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // This is the position tag set by the base adapter; if the tag is absent, the click is
        // treated as a click on item 0.
        val posInOfRecycler = v.getTag(R.id.recyclerItemTag) as Int?;
        val item = getItem(posInOfRecycler ?: 0);
        PoliticsItemDetailActivity.startActivity(item.id, context, fromUserCenter,item.shareUrl,authorId,navigate)
        if(historyInvoker == null){
            historyInvoker = HistoryInvoker()
        }

        // getContext() must not be null here, or the !! throws before any history is sent, after
        // the detail screen has already been started.
        val userInfo: UserInfo = UserInfo.getUserInfo(getContext()!!)
        if (userInfo.isLogin) {
            val data = AddHistoryParamsData().apply {
                source = 20
                source_id = item.id
                summary = item.content
                title = item.title
                type = "${20}"
                url = item.shareUrl
                logo = ""
            }
            // Both callbacks are empty, so the result of recording the visit is ignored and
            // nothing retries a failed call.
            historyInvoker?.addHistory(
                UserInfo.getUserInfo(getContext()!!).userid,
                data,
                object : HistoryInvoker.AddHistoryCallback {
                    override fun success(data: Any?) {
                    }

                    override fun fault(data: Any?) {
                    }
                }
            )
        }
    }



}
