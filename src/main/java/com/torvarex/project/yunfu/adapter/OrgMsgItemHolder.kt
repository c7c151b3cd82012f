package com.torvarex.project.yunfu.adapter

import com.torvarex.project.yunfu.model.OrgMsgListItem
import com.torvarex.project.yunfu.model.OrgMsgOperationLogItem

/** A row showing an application and its timeline. */
interface OrgMsgItemHolder {
    fun setData(data: OrgMsgListItem)

    fun setMsgLog(msg: OrgMsgListItem, data: List<OrgMsgOperationLogItem>)
}
