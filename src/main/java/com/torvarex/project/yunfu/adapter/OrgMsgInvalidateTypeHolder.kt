package com.torvarex.project.yunfu.adapter

import android.graphics.Color
import android.text.Html
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.yunfu.model.OrgMsgListItem
import com.torvarex.project.yunfu.model.OrgMsgOperationLogItem
import com.fenralia.app.assembly.util.loadRound
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.YunfuAdapterOrgmsgItemBinding

class OrgMsgInvalidateTypeHolder(
    itemView: View,
    var binding: YunfuAdapterOrgmsgItemBinding,
    var isInAdapter:Boolean=false,
    var agreeClickListener: View.OnClickListener?=null) :
    RecyclerView.ViewHolder(itemView),OrgMsgItemHolder {

   /**
    * The shared listener is attached once at creation, and only inside an adapter. It finds its
    * row through the item stored in the agree view's recyclerItemData tag.
    */
   init {
       if(isInAdapter&&agreeClickListener!=null){
           binding.agree.setOnClickListener(agreeClickListener)
       }
   }

    override fun setData(data: OrgMsgListItem) {
        binding.userName.text = data.nickName
        binding.agree.setTag(R.id.recyclerItemData, data)
        binding.userIcon.loadRound(
            data.imgUrl, ContextCompat.getDrawable(
                itemView.context, R.drawable.new_user_logo_login
            )
        )
        // Adapter rows start with the timeline hidden; setMsgLog turns parts of it back on.
        if(isInAdapter){
            binding.line.visibility=View.GONE
            binding.verticalLine.visibility=View.GONE
            binding.applyDate.visibility=View.GONE
            binding.agreeDate.visibility=View.GONE
            binding.agreeCircle.visibility=View.GONE
            binding.applyCircle.visibility=View.GONE
        }
        binding.readMsgIcon.visibility = if(data.waitRead)View.VISIBLE else View.GONE
        binding.userInfo.text = itemView.resources.getString(
            R.string.yunfu_orgmsg_item_user_info,
            data.realName, data.mobile, if (data.ofParty == "1") "党员" else "非党员", data.orgName
        )
        // The Long literal 0xFF999999 narrowed to Int gives an opaque gray ARGB color.
        val color= 0xFF999999.toInt()
        // Statuses other than 1, 2 and 3 leave the button text and style from the previous bind.
        when (data.userStatus) {
            "1" -> {
                //审核通过
                binding.agree.text = itemView.resources.getString(R.string.yunfu_hadagree)
                binding.agree.setBackgroundResource(R.drawable.yunfu_orgmsg_agreedbg)
                binding.agree.setTextColor(color)
            }
            "2" -> {
                //审核拒绝
                binding.agree.text = itemView.resources.getString(R.string.yunfu_refuse)
                binding.agree.setBackgroundResource(R.drawable.yunfu_orgmsg_agreedbg)
                binding.agree.setTextColor(color)
            }
            "3" -> {
                //待审核
                binding.agree.text = itemView.resources.getString(R.string.yunfu_wait_invalidate)
                binding.agree.setBackgroundResource(R.drawable.yunfu_orgmsg_agreebg)
                binding.agree.setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * data[0] is checked as the audit entry and data[1] is used as the apply entry. An empty list
     * throws on get(0).
     */
    override fun setMsgLog(msg: OrgMsgListItem, data: List<OrgMsgOperationLogItem>) {
        binding.line.visibility = View.VISIBLE
        if (data.size > 1) {
            val logItem = data.get(0)
            val applyItem = data.get(1)
            //不是审核 就代表是申请时间 不是审核之后的时间
            if (logItem.oprationType == "2" || logItem.oprationType == "1") {
                // Type 1 (approved) or 2 (refused) shows both timeline steps, with the auditor's
                // name in red.
                binding.agreeCircle.visibility = View.VISIBLE
                binding.agreeDate.visibility = View.VISIBLE
                binding.agreeDate.text = Html.fromHtml(
                    String.format(
                        "%1\$s   由 <font color=\"#ED4A4A\">%2\$s</font> %3\$s",
                        logItem.oprationTime,
                        logItem.userName,
                        if (logItem.oprationType == "1") "审核通过" else "拒绝"
                    )
                )
                binding.verticalLine.visibility = View.VISIBLE
                binding.applyCircle.visibility = View.VISIBLE
                binding.applyDate.visibility = View.VISIBLE
                binding.applyDate.text = itemView.resources.getString(
                    R.string.yubfu_orgmsg_progress_apply,
                    applyItem.oprationTime
                )
            } else {
                // Any other first type falls back to showing only the apply time from data[1].
                showApplyData(applyItem)
            }
        } else {
            showApplyData(data.get(0))
        }
    }

    /**
     * Hides the audit step so that a recycled row shows just the apply time.
     */
    private fun showApplyData(orgLog: OrgMsgOperationLogItem) {
        binding.verticalLine.visibility = View.GONE
        binding.agreeCircle.visibility = View.GONE
        binding.agreeDate.visibility = View.GONE
        binding.line.visibility = View.VISIBLE
        binding.applyCircle.visibility = View.VISIBLE
        binding.applyDate.visibility = View.VISIBLE
        binding.applyDate.text = itemView.resources.getString(
            R.string.yubfu_orgmsg_progress_apply,
            orgLog.oprationTime
        )
    }
}
