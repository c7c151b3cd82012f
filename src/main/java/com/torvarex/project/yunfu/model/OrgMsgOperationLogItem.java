package com.torvarex.project.yunfu.model;

/** A step of an application's timeline: oprationType 1 approved, 2 refused, else applied. */
public class OrgMsgOperationLogItem {
    public String oprationType;
    public String oprationTime;
    public String userName;
}
