package com.torvarex.project.yunfu.adapter;

/** An organisation the user administers, with its count of unread applications. */
public class OrgMsgHome {
    public String orgId;
    public String orgName;
    public int msgCount;
}
