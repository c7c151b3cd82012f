package com.lanmelor.details.been;

/** An author's page header: name, avatar, description, fans and whether the reader follows (1). */
public class MediaNumberInfo {
    public String userId;
    public String userName;
    public String userImage;
    public String description;
    public int fansCount;
    public int isAttention;

    public String getUserName() { return userName; }
}
