package com.torvarex.project.yunfu.model;

import java.util.ArrayList;
import java.util.List;

/** An organisation the user belongs to, with its members. */
public class MineOrgItem {
    public String id;
    public String name;
    public List<QueryMemberItem> members = new ArrayList<>();
}
