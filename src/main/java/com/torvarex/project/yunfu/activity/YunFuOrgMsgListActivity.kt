/*
 * Loads the applications of the organisation given by the ORG_ID extra and shows each with its
 * log. The user can agree to an application whose userStatus is "3". The list load and every agree
 * request go into one CompositeDisposable that onDestroy clears. A successful agree replaces the
 * matching item with the server's returned copy and redraws only that row. A failure shows a
 * toast.
 */
package com.torvarex.project.yunfu.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.YunfuAdapterOrgmsgItemBinding
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.torvarex.project.yunfu.adapter.OrgMsgInvalidateTypeHolder
import com.torvarex.project.yunfu.fragment.showListState
import com.torvarex.project.yunfu.model.OrgMsgListItem
import com.torvarex.project.yunfu.model.YunFuResults

import io.reactivex.disposables.CompositeDisposable

/** An organisation's membership applications, each with its timeline; a pending one can be agreed to. */
class YunFuOrgMsgListActivity : YunfuBaseBackActivity() {
    companion object {
        /**
         * These are the intent extra keys: ORG_ID is sent to the server, and ORG_NAME becomes the
         * screen title.
         */
        const val ORG_ID = "orgId"
        const val ORG_NAME = "orgName"
    }

    /**
     * Backs the adapter. It is filled once in onCreate and patched in place by agree.
     */
    val items = mutableListOf<OrgMsgListItem>()
    private lateinit var list: RecyclerView
    private val requests = CompositeDisposable()

    /** Agrees to the pending application of the row whose button was tapped. */
    private val agreeClickListener = View.OnClickListener { v ->
        val item = v.getTag(R.id.recyclerItemData) as OrgMsgListItem
        // Taps on rows whose userStatus is not "3" do nothing. The item comes from the
        // recyclerItemData tag on the tapped view.
        if (item.userStatus == "3") agree(item)
    }

    override fun getLayoutResID(): Int = R.layout.yunfu_recycler_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the generic title when no organisation name was passed.
        title = intent.getStringExtra(ORG_NAME) ?: getString(R.string.yunfu_orgmsg_title)
        list = findViewById(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = OrgMsgListAdapter()
        val tipText = findViewById<TextView>(R.id.tipText)
        requests.add(DataInvokeUtil.getLanmeLorApi()
            .getYunFuOrgMsgList(UserInfo.getUserInfo(this).token, intent.getStringExtra(ORG_ID))
            .compose(TransUtils.fastJSonTransform(YunFuResults.OrgMsgListResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ result ->
                val found = result.data?.meta.orEmpty()
                // When state is false, the list stays empty and the tip shows the server's error.
                // found.isEmpty() decides whether the no-content text appears.
                if (result.state) items.addAll(found)
                list.adapter?.notifyDataSetChanged()
                tipText.showListState(result.state, found.isEmpty(), result.errorText())
            }, { tipText.showListState(false, true, null) }))
    }

    private fun agree(item: OrgMsgListItem) {
        // Sends "1" as the audit value, with the application id and the user's token.
        requests.add(DataInvokeUtil.getLanmeLorApi().auditYunFuOrgMsg(UserInfo.getUserInfo(this).token, item.id, "1")
            .compose(TransUtils.fastJSonTransform(YunFuResults.AuditResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ result ->
                val updated = result.data?.meta
                // The row is found by id when the reply arrives, not kept from the tap, so the
                // index matches the list as it stands then.
                val index = items.indexOfFirst { it.id == item.id }
                // Three conditions must hold: the server reports success, a record came back, and
                // the item is still listed. Otherwise a toast shows the server's error or the
                // network message.
                if (result.state && updated != null && index >= 0) {
                    items[index] = updated
                    list.adapter?.notifyItemChanged(index)
                } else {
                    Toast.makeText(this, result.errorText() ?: getString(R.string.state_network), Toast.LENGTH_SHORT).show()
                }
            }, { Toast.makeText(this, R.string.state_network, Toast.LENGTH_SHORT).show() }))
    }

    override fun onDestroy() {
        // clear() disposes pending requests so no callback touches the views after destroy.
        requests.clear()
        super.onDestroy()
    }

    private inner class OrgMsgListAdapter : RecyclerView.Adapter<OrgMsgInvalidateTypeHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgMsgInvalidateTypeHolder {
            val binding = YunfuAdapterOrgmsgItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Every row holder gets true and the shared agreeClickListener. That listener reads
            // the item back from the clicked view's tag.
            return OrgMsgInvalidateTypeHolder(binding.root, binding, true, agreeClickListener)
        }

        override fun onBindViewHolder(holder: OrgMsgInvalidateTypeHolder, position: Int) {
            val item = items[position]
            holder.setData(item)
            // The timeline is drawn only for items that carry logs.
            if (item.logs.isNotEmpty()) holder.setMsgLog(item, item.logs)
        }
    }
}
