/*
 * Shows listContentData in a RecyclerView using one of four activity layouts chosen by the
 * catalog's style, plus an advert layout for items whose type is TypeX.CUSTOM.ADVERT.
 * getItemViewType picks the view type. onCreateViewHolder and getLayoutResID turn that type into a
 * holder class and layout. onBindViewHolder computes the type again and hands the item to the
 * matching holder. Callers set catalogItem and then call setupStyle. Until they do, defaultStyle
 * keeps its starting value of 1, which gives the STYLE_2 layout.
 */
package com.fenralia.app.newsmodule.adaptor.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.kt.TypeX
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.adv.AdvStyleCollectionHolder

class RVActivityListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null list counts as empty, because getItemCount then returns 0.
     */
    var listContentData: List<ArticleItem>? = null
    var catalogItem: CatalogItem? = null
    /**
     * Starts at 1, which getItemViewType maps to STYLE_2 until setupStyle replaces it.
     */
    var defaultStyle = 1

    /**
     * Copies catalogStyle into defaultStyle, and a null catalogItem or null style gives 0
     * (STYLE_1). The adapter does not watch catalogItem, so after changing it this must be called
     * again and the adapter notified.
     */
    fun setupStyle() {
        defaultStyle = catalogItem?.catalogStyle ?: 0
    }

    /**
     * Every branch inflates the layout returned by getLayoutResID, which keeps each holder paired
     * with its layout. Unknown types fall back to the STYLE_1 holder, matching the default layout
     * in getLayoutResID.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        return when (viewType) {
            TypeX.ACTIVITY.STYLE_1 -> ActivityStyle1ViewHolder(
                layoutInflater.inflate(
                    getLayoutResID(
                        viewType
                    ), parent, false
                )
            )
            TypeX.ACTIVITY.STYLE_2 -> ActivityStyle2ViewHolder(
                layoutInflater.inflate(
                    getLayoutResID(
                        viewType
                    ), parent, false
                )
            )

            TypeX.ACTIVITY.STYLE_3 -> ActivityStyle3ViewHolder(
                layoutInflater.inflate(
                    getLayoutResID(
                        viewType
                    ), parent, false
                )
            )

            TypeX.ACTIVITY.STYLE_4 -> ActivityStyle4ViewHolder(
                layoutInflater.inflate(
                    getLayoutResID(
                        viewType
                    ), parent, false
                )
            )

            TypeX.ACTIVITY.STYLE_AD -> return AdvStyleCollectionHolder(
                layoutInflater.inflate(
                    getLayoutResID(
                        viewType
                    ), parent, false
                )
            )

            else -> {
                return ActivityStyle1ViewHolder(
                    layoutInflater.inflate(
                        getLayoutResID(viewType),
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * The advert check runs before the style mapping, so an advert item keeps STYLE_AD whatever
     * the catalog style is.
     */
    override fun getItemViewType(position: Int): Int {


        // Items of type 100861 use the collection advert layout regardless of the catalog style
        listContentData?.get(position)?.let {
            if (it.type == TypeX.CUSTOM.ADVERT) {
                return TypeX.ACTIVITY.STYLE_AD
            }
        }


        // Example: defaultStyle 2 gives STYLE_3 for ordinary items. A value outside 0..3, such as
        // 7, falls back to STYLE_1.
        return when (defaultStyle) {

            0 -> TypeX.ACTIVITY.STYLE_1
            1 -> TypeX.ACTIVITY.STYLE_2
            2 -> TypeX.ACTIVITY.STYLE_3
            3 -> TypeX.ACTIVITY.STYLE_4
            else -> {
                return TypeX.ACTIVITY.STYLE_1
            }
        }
    }

    override fun getItemCount(): Int {
        return listContentData?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This is a plain let, not ?.let, so it!! relies on the list being non-null whenever a row
        // is bound; getItemCount returning 0 for a null list means no rows are requested then.
        listContentData.let {
            val dataItem = it!![position]
            // The type is computed again from the data, not read from the holder. If the holder
            // class does not match, nothing is bound and the row keeps its earlier contents.
            when (getItemViewType(position)) {
                TypeX.ACTIVITY.STYLE_1 -> {
                    if (holder is ActivityStyle1ViewHolder) {
                        holder.setData(dataItem);
                    }
                }
                TypeX.ACTIVITY.STYLE_2 -> {
                    if (holder is ActivityStyle2ViewHolder) {
                        holder.setData(dataItem)
                    }
                }
                TypeX.ACTIVITY.STYLE_3 -> {
                    if (holder is ActivityStyle3ViewHolder) {
                        holder.setData(dataItem)
                    }

                }
                TypeX.ACTIVITY.STYLE_4 -> {
                    if (holder is ActivityStyle4ViewHolder) {
                        holder.setData(dataItem)
                    }
                }
                TypeX.ACTIVITY.STYLE_AD -> {
                    if (holder is AdvStyleCollectionHolder) {
                        // Advert holders take the item through setItemAdvData rather than setData.
                        holder.setItemAdvData(dataItem)
                    }

                }
            }
        }
    }

    /**
     * Also used by onCreateViewHolder, and any unlisted type gets the style1 layout.
     */
    fun getLayoutResID(viewType: Int): Int {
        return when (viewType) {
            TypeX.ACTIVITY.STYLE_1 -> R.layout.aappfactory_adaptor_activity_list_style1
            TypeX.ACTIVITY.STYLE_2 -> R.layout.aappfactory_adaptor_activity_list_style2
            TypeX.ACTIVITY.STYLE_3 -> R.layout.aappfactory_adaptor_activity_list_style3
            TypeX.ACTIVITY.STYLE_4 -> R.layout.aappfactory_adaptor_activity_list_style4
            TypeX.ACTIVITY.STYLE_AD -> R.layout.aappfactory_itemliststyle_advitemstyle_collection
            else -> R.layout.aappfactory_adaptor_activity_list_style1
        }
    }


}
