/*
 * Looks up one account row's avatar and name views once, at creation, so SpiderAdapter can bind
 * them without searching again.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R

class SpiderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
   val spiderAvatar: ImageView
   val spiderName: TextView
   init {
       spiderAvatar = itemView.findViewById(R.id.spiderAvatar)
       spiderName = itemView.findViewById(R.id.spiderName)
   }
}
