package com.torvarex.project.yunfu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.databinding.YunfuAdapterMsghomeOrgmsgBinding

class OrgMsgHomeAdapter(context: Context) : BaseRecyclerAdapterX<OrgMsgHome>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding=YunfuAdapterMsghomeOrgmsgBinding.inflate(LayoutInflater.from(context),parent,false)
        return OrgMsgCountHolder(binding.root,binding)
    }

    /**
     * The base binding runs first. Only OrgMsgCountHolder rows get data here; other holder types
     * are left as the base class bound them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if(holder is OrgMsgCountHolder){
            holder.setData(getItem(position))
        }
    }
}
