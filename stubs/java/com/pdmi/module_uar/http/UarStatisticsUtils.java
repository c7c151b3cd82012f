// Stand-in for the user-behaviour statistics SDK (not served here): keeps the reported comment-page
// browses in memory instead of sending them to the statistics service.
package com.pdmi.module_uar.http;

import com.pdmi.module_uar.bean.param.PageInfoBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UarStatisticsUtils {
    public static final List<PageInfoBean> commentBrowses = new CopyOnWriteArrayList<>();

    public static void statisticsBrowseComment(PageInfoBean page) {
        commentBrowses.add(page);
    }
}
