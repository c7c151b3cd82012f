package com.torvarex.project.yunfu.model;

/** A member of an organisation. */
public class QueryMemberItem {
    public String nickname;
    public String avatar;
}
