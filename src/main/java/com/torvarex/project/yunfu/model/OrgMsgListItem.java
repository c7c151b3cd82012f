package com.torvarex.project.yunfu.model;

import java.util.ArrayList;
import java.util.List;

/** One application to join an organisation; userStatus 1 approved, 2 refused, 3 pending. */
public class OrgMsgListItem {
    public String id;
    public String orgId;
    public String orgName;
    public String nickName;
    public String imgUrl;
    public String realName;
    public String mobile;
    public String ofParty;
    public String userStatus;
    public boolean waitRead;
    /** The application's timeline, newest first. */
    public List<OrgMsgOperationLogItem> logs = new ArrayList<>();
}
