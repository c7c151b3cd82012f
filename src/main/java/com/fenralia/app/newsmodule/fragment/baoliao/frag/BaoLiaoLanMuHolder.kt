/*
 * Holds the title and check box of one catalog row, found once per inflated view so binding does
 * not search the layout again.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R

class BaoLiaoLanMuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title = itemView.findViewById<TextView>(R.id.title)
    val checkBox = itemView.findViewById<CheckBox>(R.id.checkBox)
}
