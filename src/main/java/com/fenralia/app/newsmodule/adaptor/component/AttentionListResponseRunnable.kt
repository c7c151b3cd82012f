/*
 * Turns an attention-list JSON reply into the holder's adapter data and switches between the list
 * and the empty view. AttentionListCallback posts it onto the item view, and Gson reads the body
 * from its string form.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.View

import com.google.gson.Gson
import com.fenralia.app.nav2.startActivity
import com.lanmelor.activity.XSubscribeMoreActivity
import com.lanmelor.model.attentionlist.PublicNumber
import com.lanmelor.model.attentionlist.PublicNumberList

import org.json.JSONObject

import retrofit2.Response

class AttentionListResponseRunnable(private val callback: AttentionListCallback, private val response: Response<JSONObject>) : Runnable {
    override fun run() {
        // An error answer has no body, and then the list is left as it is.
        val publicNumberList = Gson().fromJson(response.body()?.toString(), PublicNumberList::class.java) ?: return
        // Old entries are dropped first, so each reply replaces the list instead of adding to it.
        // A null meta leaves the list empty.
        callback.holder.adapter.data.clear()
        val meta = publicNumberList.data?.meta
        if (meta != null) {
            for (publicNumber in meta) {
                callback.holder.adapter.data.add(publicNumber as PublicNumber)
            }
        }
        callback.holder.adapter.notifyDataSetChanged()
        // An empty result shows the empty view. A click on it opens XSubscribeMoreActivity by
        // class name.
        if (callback.holder.adapter.data.size == 0) {
            callback.holder.attentionList.visibility = View.GONE
            callback.holder.empty.visibility = View.VISIBLE
            callback.holder.empty.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    startActivity(callback.holder.itemView.context, XSubscribeMoreActivity::class.java.name)
                }
            })
        }
    }

}
