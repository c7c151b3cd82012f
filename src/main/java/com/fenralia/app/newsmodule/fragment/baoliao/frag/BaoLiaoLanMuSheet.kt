/*
 * Bottom sheet that lists catalogs taken from its arguments and lets the user pick one.
 * onViewCreated builds a BaoLiaoLanMuAdapter with the sheet as listener, applies the preselected
 * catalog and then the list. A pick closes the sheet and posts a BLCatalogEvent on the default
 * EventBus.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.fragment.BaseBottomSheetFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog

import org.greenrobot.eventbus.EventBus

class BaoLiaoLanMuSheet : BaseBottomSheetFragment(), OnLanMuSelected {

    override fun getHeight(): Int {
        return 800
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.baoliao_lanmu_layout, container, false)
    }

    var adapter: BaoLiaoLanMuAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val listContainer = requireView().findViewById<RecyclerView>(R.id.listContainer)
        listContainer.layoutManager = LinearLayoutManager(requireContext())
        adapter = BaoLiaoLanMuAdapter(this)
        listContainer.adapter = adapter


        val arguments = arguments

        if(arguments != null) {
            // The preselected catalog is set before the list arrives; the later
            // notifyDataSetChanged draws it checked if it equals a list entry.
            var catalog: Catalog? = arguments.getParcelable<Catalog>("CATALOG")
            if(catalog != null) {
                adapter?.selected = catalog
            }
        }


        if(arguments != null) {
            // Without a CATALOG_LIST argument the list stays empty.
            var catalogs: ArrayList<Catalog>? = arguments.getParcelableArrayList<Catalog>("CATALOG_LIST")
            if(catalogs != null) {
                adapter?.data?.clear()
                adapter?.data?.addAll(catalogs)
                adapter?.notifyDataSetChanged()
            }
        }

    }

    override fun onLanMuSelected(catalog: Catalog?) {
        // The choice leaves through EventBus rather than a return value, so whoever shows the
        // sheet must be registered for BLCatalogEvent to receive it.
        dismiss()
        EventBus.getDefault().post(BLCatalogEvent(catalog))
    }
}
