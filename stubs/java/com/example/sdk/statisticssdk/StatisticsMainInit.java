// Stand-in for the statistics SDK: keeps the live-play reports it is handed instead of sending them.
package com.example.sdk.statisticssdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatisticsMainInit {
    public static final List<String> livePlays = Collections.synchronizedList(new ArrayList<>());

    public static void livePlay(String mobile, String id, String title, int seconds) {
        livePlays.add(id + "|" + title + "|" + seconds);
    }
}
