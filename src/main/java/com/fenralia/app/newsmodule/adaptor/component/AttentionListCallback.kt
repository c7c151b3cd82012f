/*
 * Takes the reply to the attention-list request and hands it to the holder's item view, so the
 * list is rebuilt on the UI thread.
 */
package com.fenralia.app.newsmodule.adaptor.component

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AttentionListCallback(val holder: Component49Holder) : Callback<JSONObject> {
    override fun onResponse(call: Call<JSONObject>, response: Response<JSONObject>) {
        // Posting to the item view queues the update on the view's UI thread.
        holder.itemView.post(AttentionListResponseRunnable(this, response))
    }

    override fun onFailure(call: Call<JSONObject>, t: Throwable) {

    }

}
