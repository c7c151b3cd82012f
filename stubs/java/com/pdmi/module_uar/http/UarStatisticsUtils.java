// Stand-in for the UAR statistics SDK (a reporting service that can't be had here): it keeps the
// browse reports it would send, in order, and tells the callback each one was taken.
package com.pdmi.module_uar.http;

import android.util.Log;

import com.pdmi.module_uar.bean.param.PageInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UarStatisticsUtils {
    public interface Callback {
        void onResult(boolean sent);
    }

    private static final List<PageInfoBean> browseReports = Collections.synchronizedList(new ArrayList<>());

    public static void statisticsBrowseOpen(PageInfoBean page, Callback callback) {
        browseReports.add(page);
        Log.d("UarStatistics", "browse open " + page);
        if (callback != null) callback.onResult(true);
    }

    public static void statisticsBrowseComment(PageInfoBean page) {
        browseReports.add(page);
        Log.d("UarStatistics", "browse comment " + page);
    }

    /** A page was marked (collected) by the user. */
    public static void statisticsBrowseMark(PageInfoBean page) {
        browseReports.add(page);
        Log.d("UarStatistics", "browse mark " + page);
    }

    public static List<PageInfoBean> getBrowseReports() {
        return new ArrayList<>(browseReports);
    }
}
