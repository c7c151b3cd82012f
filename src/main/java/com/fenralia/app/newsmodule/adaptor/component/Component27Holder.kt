/*
 * Shows a component's article list in a ListView and opens the tapped article through
 * NewsItemClickUtils. setViewHolderData hands the item to a BaseComponentHolder, fills the shared
 * catalogItem from the item's fields and replaces the rows with the holder's element list. Clicks
 * read that same catalogItem, so they reflect the last bind.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils

class Component27Holder(itemView: View) : RecyclerView.ViewHolder(itemView)  {

    var componentItem: ComponentItem? = null

    var catalogItem = CatalogItem()

    var bannerData = ArrayList<ArticleItem>()
    var adapter: NewsListItemStyleAdaptor
    var holder: BaseComponentHolder
    var mListView: ListView
    init {
        adapter = NewsListItemStyleAdaptor(itemView.context, CatalogItem())
        holder = BaseComponentHolder(itemView, R.layout.component_type27)
        mListView = itemView.findViewById<ListView>(R.id.mListView)
        mListView.adapter = adapter
        mListView.onItemClickListener = object :AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                val item = adapter.listContentData.get(position)
                NewsItemClickUtils.OpenItemNewsHandle(view.context,item.getType(),item,catalogItem)
            }

        }

    }


    fun setViewHolderData(componentItem: ComponentItem) {
        // The skip uses equality rather than identity, so an item equal to the bound one leaves
        // the list untouched.
        if (this.componentItem == componentItem) {
            return
        }

        // Emptied first so that rows from the previous item are not kept alongside the new ones.
        bannerData.clear()
        this.componentItem = componentItem
        holder.setComponent(componentItem)
        catalogItem.catid = "" + componentItem.navigate_id
        catalogItem.catalog_type = "" + componentItem.category
        catalogItem.catalogStyle = componentItem.style

        // The short name is used when it is set, and an empty or null sname falls back to name.
        catalogItem.catname = if (TextUtils.isEmpty(componentItem.sname)) componentItem.name else componentItem.sname

        bannerData.addAll(holder.getElementList())

        adapter.setListContentData(bannerData)
        adapter.notifyDataSetChanged()
    }


}
