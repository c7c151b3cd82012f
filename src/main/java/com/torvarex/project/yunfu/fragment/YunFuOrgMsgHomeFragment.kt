/*
 * Lists the organisations the user administers through OrgMsgHomeAdapter, reloading on every
 * resume. Each reply replaces the adapter's dataList wholesale, and the tip text reports an error
 * or an empty result. A reply with a false state leaves the list empty.
 */
package com.torvarex.project.yunfu.fragment

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.torvarex.project.yunfu.adapter.OrgMsgHomeAdapter
import com.torvarex.project.yunfu.model.YunFuResults

import io.reactivex.disposables.Disposable

/** The organisations the user administers, each with its count of unread applications. */
class YunFuOrgMsgHomeFragment : BaseFragment() {
    /**
     * Set in initView, so it cannot be read before the view is built.
     */
    lateinit var adapter: OrgMsgHomeAdapter
    private lateinit var tipText: TextView
    private var request: Disposable? = null

    override fun getLayoutResID(): Int = R.layout.yunfu_recycler_list

    override fun initView() {
        tipText = findViewById(R.id.tipText)
        adapter = OrgMsgHomeAdapter(requireContext())
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Inside apply the receiver is the RecyclerView, so the qualified this is needed to
            // use the fragment's field instead of the view's own adapter.
            adapter = this@YunFuOrgMsgHomeFragment.adapter
        }
    }

    /** Loads again on each return, so counts read in the application list are gone. */
    override fun onResume() {
        super.onResume()
        // Cancels a load still pending from an earlier resume before starting the next one.
        request?.dispose()
        request = DataInvokeUtil.getLanmeLorApi().getYunFuOrgMsgHome(UserInfo.getUserInfo(requireContext()).token)
            .compose(TransUtils.fastJSonTransform(YunFuResults.OrgMsgHomeResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ result ->
                val items = result.data?.meta.orEmpty()
                // Cleared before the state check, so a failed reply empties the list. A thrown
                // error leaves the list unchanged.
                adapter.dataList.clear()
                if (result.state) adapter.dataList.addAll(items)
                adapter.notifyDataSetChanged()
                tipText.showListState(result.state, items.isEmpty(), result.errorText())
            }, { tipText.showListState(false, true, null) })
    }

    override fun onDestroyView() {
        // Disposed together with the view, so the callback does not write to a detached tipText or
        // adapter.
        request?.dispose()
        super.onDestroyView()
    }
}
