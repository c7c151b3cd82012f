// Stand-in for the user-action statistics SDK (not served here): keeps the events in memory
// instead of reporting them to its service.
package com.pdmi.module_uar.http;

import com.pdmi.module_uar.bean.PageInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UarStatisticsUtils {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    /** A page was marked (collected) by the user. */
    public static void statisticsBrowseMark(PageInfoBean page) {
        EVENTS.add("mark:" + page.pageId);
    }
}
