package com.fenralia.appcloud.project.gxapp.model.beans;

/** An author type of the real-name form. */
public class RealNameTypeBean {
    public String authorTypeId;
    public String authorTypeName;

    public String getAuthorTypeId() {
        return authorTypeId;
    }

    public String getAuthorTypeName() {
        return authorTypeName;
    }
}
