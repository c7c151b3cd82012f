// Stand-in for the reading-data acquisition SDK (not served here): keeps the enter and exit
// records of the pages read in memory instead of reporting them.
package com.torvarex.collect;

import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AcquisitionManager {
    private static final AcquisitionManager INSTANCE = new AcquisitionManager();
    public final List<String> records = Collections.synchronizedList(new ArrayList<>());

    public static AcquisitionManager getInstance() {
        return INSTANCE;
    }

    public void readEnter(UserInfo user, String id, String domain, String url, String title, String content) {
        records.add("enter:" + id + ":" + user.userid);
    }

    public void readExit(UserInfo user, String id, String domain, String url, String title, String content) {
        records.add("exit:" + id + ":" + user.userid);
    }
}
