// Stand-in for the page record of the user-action statistics SDK (not served here).
package com.pdmi.module_uar.bean;

public class PageInfoBean {
    public String pageId;
    public String pageTitle;
    public String pageType;

    public PageInfoBean(String pageId, String pageTitle, String pageType) {
        this.pageId = pageId;
        this.pageTitle = pageTitle;
        this.pageType = pageType;
    }
}
