/*
 * Lists public accounts as avatar-and-name rows, each opening the author detail screen for its
 * userId when tapped. Callers fill the public data list directly, because the adapter has no
 * setter and never calls notify itself.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.model.attentionlist.PublicNumber

class SpiderAdapter(context: Context) : RecyclerView.Adapter<SpiderHolder>() {
    val data = mutableListOf<PublicNumber>()
    val context: Context


    init {
        this.context = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpiderHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.component_49item, parent, false)
        return SpiderHolder(inflate)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The click listener is set again on each bind, so a recycled row opens the author it
     * currently shows.
     */
    override fun onBindViewHolder(holder: SpiderHolder, position: Int) {
        val publicNumber = data.get(position)
        publicNumber.let {
            holder.spiderAvatar.load(it.userImage)
            holder.spiderName.text = it.userName
            holder.itemView.setOnClickListener {
                MediaAuthorDetailActivity.start(context, publicNumber.userId)
            }
        }
    }
}
