/*
 * Flattens the user's organisations into one list. Each MineOrgItem row is followed by its
 * QueryMemberItem members, and the adapter tells the two apart by class. The list is fetched again
 * on every onResume, after disposing any earlier request, and the request is disposed in
 * onDestroyView. Each reply rebuilds the rows from scratch.
 */
package com.torvarex.project.yunfu.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.YunfuAdapterAddmemberBinding
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.torvarex.project.yunfu.adapter.AddMemberItemHolder
import com.torvarex.project.yunfu.model.MineOrgItem
import com.torvarex.project.yunfu.model.QueryMemberItem
import com.torvarex.project.yunfu.model.YunFuResults

import io.reactivex.disposables.Disposable

/** The organisations the user belongs to, each followed by its members. */
class YunFuMineOrgFragment : BaseFragment() {
    /** Organisations (MineOrgItem) and their members (QueryMemberItem) in list order. */
    val rows = mutableListOf<Any>()
    private lateinit var list: RecyclerView
    private lateinit var tipText: TextView
    /**
     * Holds the load in flight, so it can be cancelled on the next resume or when the view goes
     * away.
     */
    private var request: Disposable? = null

    override fun getLayoutResID(): Int = R.layout.yunfu_recycler_list

    override fun initView() {
        tipText = findViewById(R.id.tipText)
        list = findViewById(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = MineOrgAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Disposing first keeps two overlapping loads from both writing the rows when the fragment
        // resumes again quickly.
        request?.dispose()
        request = DataInvokeUtil.getLanmeLorApi().getYunFuMineOrgs(UserInfo.getUserInfo(requireContext()).token)
            .compose(TransUtils.fastJSonTransform(YunFuResults.MineOrgResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ result ->
                val orgs = result.data?.meta.orEmpty()
                // The rows are cleared even when state is false, so a failed reply empties the
                // list. An errored call leaves the rows as they were.
                rows.clear()
                // Example: organisation A with 2 members and B with 1 give the rows A, a1, a2, B,
                // b1.
                if (result.state) orgs.forEach { rows.add(it); rows.addAll(it.members) }
                list.adapter?.notifyDataSetChanged()
                // Emptiness is judged on organisations, so a single organisation with no members
                // still hides the tip.
                tipText.showListState(result.state, orgs.isEmpty(), result.errorText())
            }, { tipText.showListState(false, true, null) })
    }

    override fun onDestroyView() {
        // The views are gone after this, so the reply must not reach list or tipText.
        request?.dispose()
        super.onDestroyView()
    }

    private inner class MineOrgAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = rows.size

        /**
         * Returns 0 for organisation headers and 1 for member rows. onCreateViewHolder switches on
         * these same values.
         */
        override fun getItemViewType(position: Int): Int = if (rows[position] is MineOrgItem) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            if (viewType == 0) {
                // onBindViewHolder casts this header row's root view to TextView, so the layout's
                // root has to be one.
                return object : RecyclerView.ViewHolder(inflater.inflate(R.layout.yunfu_adapter_mineorg_head, parent, false)) {}
            }
            val binding = YunfuAdapterAddmemberBinding.inflate(inflater, parent, false)
            return AddMemberItemHolder(binding.root, binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            // The header text is filled with the organisation name and its member count.
            if (row is MineOrgItem) {
                (holder.itemView as TextView).text = getString(R.string.yunfu_org_members, row.name, row.members.size)
            } else if (holder is AddMemberItemHolder) {
                // The holder type check guards the cast. A member row is any row that is not a
                // MineOrgItem.
                holder.setData(row as QueryMemberItem)
            }
        }
    }
}
