/*
 * Shows catalogs as a single-choice list. Tapping a row or its check box stores that catalog in
 * selected, redraws every row so only the entry equal to selected is checked, then reports it to
 * the listener.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog

class BaoLiaoLanMuAdapter(val listener: OnLanMuSelected) : RecyclerView.Adapter<BaoLiaoLanMuHolder>() {

     /**
      * Filled directly by the owner, which must call notifyDataSetChanged afterwards.
      */
     val data = mutableListOf<Catalog>()

     var selected : Catalog?=null;
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaoLiaoLanMuHolder {

        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.bl_lanmu_item, parent, false)
        return BaoLiaoLanMuHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: BaoLiaoLanMuHolder, position: Int) {

        val catalog = data[position]
        holder.title.setText(catalog.name)
        holder.checkBox.setChecked(catalog == selected)

        holder.itemView.setOnClickListener {
            selected = catalog
            notifyDataSetChanged()
            listener.onLanMuSelected(selected)
        }

        // A tap toggles the CheckBox by itself, but the full rebind sets it back to checked for
        // the selected entry.
        holder.checkBox.setOnClickListener {
            selected = catalog
            notifyDataSetChanged()
            listener.onLanMuSelected(selected)
        }
    }


}
