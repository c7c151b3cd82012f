/*
 * Turns a list of IRecyclerViewComponent items into RecyclerView rows, with one holder class per
 * component type. getItemViewType reads each item's itemType, and RecyclerView passes that value
 * to onCreateViewHolder. That method inflates the matching layout and wraps it in the matching
 * holder. onBindViewHolder then recognises the holder by its class and hands it the item's
 * componentModel. The adapter-wide catalogItem is shared state copied into most holders at bind
 * time, so it must be set before rows are bound for them to see it.
 */
package com.fenralia.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.project.shanshipin.listadpter.Component29Holder
import com.fenralia.app.model.adaptor.IRecyclerViewComponent
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.kt.TypeX
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.adaptor.component.Component10Holder
import com.fenralia.app.newsmodule.adaptor.component.Component16Holder
import com.fenralia.app.newsmodule.adaptor.component.Component17Holder
import com.fenralia.app.newsmodule.adaptor.component.Component19Holder
import com.fenralia.app.newsmodule.adaptor.component.Component1Holder
import com.fenralia.app.newsmodule.adaptor.component.Component20Holder
import com.fenralia.app.newsmodule.adaptor.component.Component21Holder
import com.fenralia.app.newsmodule.adaptor.component.Component22Holder
import com.fenralia.app.newsmodule.adaptor.component.Component23Holder
import com.fenralia.app.newsmodule.adaptor.component.Component24Holder
import com.fenralia.app.newsmodule.adaptor.component.Component25Holder
import com.fenralia.app.newsmodule.adaptor.component.Component26Holder
import com.fenralia.app.newsmodule.adaptor.component.Component27Holder
import com.fenralia.app.newsmodule.adaptor.component.Component28Holder
import com.fenralia.app.newsmodule.adaptor.component.Component2Holder
import com.fenralia.app.newsmodule.adaptor.component.Component30Holder
import com.fenralia.app.newsmodule.adaptor.component.Component31Holder
import com.fenralia.app.newsmodule.adaptor.component.Component32Holder
import com.fenralia.app.newsmodule.adaptor.component.Component34Holder
import com.fenralia.app.newsmodule.adaptor.component.Component35Holder
import com.fenralia.app.newsmodule.adaptor.component.Component36Holder
import com.fenralia.app.newsmodule.adaptor.component.Component3Holder
import com.fenralia.app.newsmodule.adaptor.component.Component9Holder

/**
 * Being open, subclasses can override the three adapter methods. The bound of T on
 * IRecyclerViewComponent is what lets this code read itemType and componentModel from any item
 * without a cast.
 */
open class RecyclerAdapterImplFkInnerComponent<T : IRecyclerViewComponent>(context: Context) :
    BaseRecyclerAdapterX<T>(context) {


    /**
     * Set from outside and read on every bind, not at creation. It is copied into the holders for
     * components 1, 2, 3, 9, 10, 16, 17 and 19 to 26, while the holders from 27 on never receive
     * it. Changing it does not update rows already on screen until they are bound again. It may
     * stay null, and those holders then get null as is.
     */
    var catalogItem: CatalogItem? = null

    /**
     * Maps the view type from getItemViewType to a layout and a holder class. Each layout is
     * inflated with attachToRoot false because RecyclerView attaches the row itself, while passing
     * parent still lets the root layout params resolve. Any type with no branch falls to the else
     * branch and gets a WhiteViewHolder over the aappfactory_album_groupemptytitle layout. So an
     * unknown type shows that view instead of failing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Components 1, 2 and 3 inflate the same list_component_content layout. What sets
            // these rows apart is the holder class, not the layout.
            TypeX.COMPONENT.C99991 -> Component1Holder(
                LayoutInflater.from(context)
                    .inflate(R.layout.list_component_content, parent, false)
            )

            TypeX.COMPONENT.C99992 -> Component2Holder(
                LayoutInflater.from(context)
                    .inflate(R.layout.list_component_content, parent, false)
            )

            TypeX.COMPONENT.C99993 -> Component3Holder(
                LayoutInflater.from(context)
                    .inflate(R.layout.list_component_content, parent, false)
            )

            TypeX.COMPONENT.C99999 -> Component9Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type9, parent, false)
            )

            TypeX.COMPONENT.C999910 -> Component10Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type10, parent, false)
            )

            TypeX.COMPONENT.C999916 -> Component16Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type16, parent, false)
            )

            TypeX.COMPONENT.C999917 -> Component17Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type17, parent, false)
            )

            TypeX.COMPONENT.C999919 -> Component19Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type19, parent, false)
            )

            TypeX.COMPONENT.C999920 -> Component20Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type20, parent, false)
            )

            TypeX.COMPONENT.C999921 -> Component21Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type21, parent, false)
            )

            TypeX.COMPONENT.C999922 -> Component22Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type22, parent, false)
            )

            TypeX.COMPONENT.C999923 -> Component23Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type23, parent, false)
            )

            TypeX.COMPONENT.C999924 -> Component24Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type24, parent, false)
            )

            TypeX.COMPONENT.C999925 -> Component25Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type25, parent, false)
            )

            TypeX.COMPONENT.C999926 -> Component26Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type26, parent, false)
            )

            // Component 27 also reuses list_component_content. Every other branch from 9 on
            // inflates its own component_type layout.
            TypeX.COMPONENT.C999927 -> Component27Holder(
                LayoutInflater.from(context).inflate(R.layout.list_component_content, parent, false)
            )

            TypeX.COMPONENT.C999928 -> Component28Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type28, parent, false)
            )

            TypeX.COMPONENT.C999929 -> Component29Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type29, parent, false)
            )

            TypeX.COMPONENT.C999930 -> Component30Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type30, parent, false)
            )

            TypeX.COMPONENT.C999931 -> Component31Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type31, parent, false)
            )

            TypeX.COMPONENT.C999932 -> Component32Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type32, parent, false)
            )

            TypeX.COMPONENT.C999934 -> Component34Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type34, parent, false)
            )

            TypeX.COMPONENT.C999935 -> Component35Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type35, parent, false)
            )

            TypeX.COMPONENT.C999936 -> Component36Holder(
                LayoutInflater.from(context).inflate(R.layout.component_type36, parent, false)
            )

            else -> WhiteViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.aappfactory_album_groupemptytitle, parent, false)
            )
        }
    }

    /**
     * Runs for each row that comes into view, including recycled holders, so every holder must be
     * filled again each time. Holders are told apart by class rather than by viewType, and the
     * first matching check wins. A WhiteViewHolder matches none of the checks, so it gets only the
     * base bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base class bind runs first for every holder, before the type-specific data below is
        // set.
        super.onBindViewHolder(holder, position)
        // catalogItem is assigned before setViewHolderData, so it is already in place whenever
        // that call runs. With the order reversed, a recycled holder would still hold the value
        // from its previous bind at that moment.
        if (holder is Component10Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component9Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component1Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component3Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component2Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component16Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component17Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component19Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component20Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component21Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component22Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component23Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component24Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component25Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component26Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component27Holder) {
            // From component 27 on, holders get only the model; catalogItem is not passed to them.
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component28Holder) {
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component29Holder) {
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component30Holder) {
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component31Holder) {
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component32Holder) {
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component34Holder) {
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component35Holder) {
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component36Holder) {
            holder.setViewHolderData(getItem(position).componentModel)
        }
    }

    /**
     * Returns the item's own itemType unchanged, and this is the viewType that onCreateViewHolder
     * switches on. For example, an item whose itemType equals TypeX.COMPONENT.C999910 gets a
     * Component10Holder over component_type10. An item whose value matches no branch gets a
     * WhiteViewHolder. RecyclerView only reuses holders between items that return the same value
     * here.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }

    /**
     * Only holds the inflated view and has no binding of its own.
     */
    class WhiteViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
