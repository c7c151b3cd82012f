package com.torvarex.project.yunfu.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.yunfu.activity.YunFuOrgMsgListActivity
import com.fenralia.app.nav2.startActivity
import com.fenralia.app.newsmodule.databinding.YunfuAdapterMsghomeOrgmsgBinding

class OrgMsgCountHolder(itemView: View, var binding: YunfuAdapterMsghomeOrgmsgBinding) :
    RecyclerView.ViewHolder(itemView) {

    fun setData(item: OrgMsgHome) {
        binding.orgName.text = item.orgName

        // Zero or negative counts hide the badge. Both branches set visibility because the holder
        // is reused across binds.
        if(item.msgCount<=0){
            binding.unReadMsgCount.visibility=View.GONE
        } else {
            binding.unReadMsgCount.text = item.msgCount.toString()
            binding.unReadMsgCount.visibility = View.VISIBLE
        }
        itemView.setOnClickListener {
            // The badge is hidden locally before the list opens.
            binding.unReadMsgCount.visibility = View.GONE
            startActivity(it.context,YunFuOrgMsgListActivity::class.java,YunFuOrgMsgListActivity.ORG_ID to item.orgId,YunFuOrgMsgListActivity.ORG_NAME to item.orgName)
        }
    }
}
