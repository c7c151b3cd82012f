/*
 * Tests PopFragment, which builds one day tab and one program-list page for each ProgramWeekItem
 * in a ProgramListChanged event posted on the default EventBus. load fetches a channel's week
 * schedule from the stub through VideoLiveProgramListInvoker and waits until at least one day
 * arrives. The tests check that today's tab is selected, that each event rebuilds the tabs, and
 * that events still show when posted before the view is visible or after a detach and attach
 * recreates the view.
 */
package com.torvarex.project.shanshipin.fragment;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.LiveProgramListReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.VideoLiveProgramListInvoker;
import com.flyco.tablayout.SlidingTabLayout;
import com.torvarex.project.shanshipin.bean.ProgramListChanged;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopFragmentTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * fault does nothing, so a failed request leaves the list empty and the wait ends without
     * days.
     */
    private List<LiveProgramListReciver.ProgramWeekItem> load(String vid) {
        List<LiveProgramListReciver.ProgramWeekItem> days = new ArrayList<>();
        new VideoLiveProgramListInvoker(new DataInvokeCallBack<LiveProgramListReciver>() {
            public void success(LiveProgramListReciver data) { days.addAll(data.programListItems); }
            public void fault(Object data) { }
        }).getLiveVideoProgramList(vid);
        waitUntil(() -> !days.isEmpty());
        return days;
    }

    @Test
    public void showsOneTabPerDayWithTodaySelectedAndRebuildsOnChange() {
        // This program starts now and runs for an hour on channel ch1, so it lands in today's day
        // item.
        JSONObject today = new JSONObject();
        today.put("id", 900);
        today.put("vid", "ch1");
        today.put("name", "今日新闻");
        today.put("startTime", System.currentTimeMillis());
        today.put("endTime", System.currentTimeMillis() + 3600_000L);
        cms.server.store.getJSONArray("livePrograms").add(today);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PopFragment fragment = new PopFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Here the stub returns two days with today second, which gives two tabs with index 1
        // selected.
        List<LiveProgramListReciver.ProgramWeekItem> days = load("ch1");
        EventBus.getDefault().post(new ProgramListChanged(days, null));
        // The event is handled on the main looper, so the looper is idled before the tabs are
        // read.
        ShadowLooper.idleMainLooper();

        SlidingTabLayout tabs = fragment.findViewById(R.id.slidingTabLayout);
        ViewPager pager = fragment.findViewById(R.id.viewpager);
        assertEquals(2, tabs.getTabCount());
        assertEquals("今日", tabs.getTitleView(1).getText().toString());
        // Today is selected in both the tab strip and the pager.
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(1, pager.getCurrentItem());
        ListView todayList = fragment.getMFragments().get(1).getView().findViewById(R.id.programList);
        assertEquals(1, todayList.getAdapter().getCount());
        assertEquals(true, todayList.getAdapter().getItem(0).toString().endsWith("今日新闻"));

        // Only the first day is posted, so the view is rebuilt with one tab that is not today, and
        // the selection falls back to 0.
        EventBus.getDefault().post(new ProgramListChanged(days.subList(0, 1), null));
        ShadowLooper.idleMainLooper();
        assertEquals(1, tabs.getTabCount());
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(false, "今日".equals(tabs.getTitleView(0).getText().toString()));

        // Only today is posted, so it becomes tab 0 and its page lists the program.
        EventBus.getDefault().post(new ProgramListChanged(days.subList(1, 2), null));
        ShadowLooper.idleMainLooper();
        assertEquals("今日", tabs.getTitleView(0).getText().toString());
        ListView shown = fragment.getMFragments().get(0).getView().findViewById(R.id.programList);
        assertEquals(true, shown.getAdapter().getItem(0).toString().endsWith("今日新闻"));
    }

    @Test
    public void pagesThatCameWithoutAViewAndAfterANewViewAreShown() {
        List<LiveProgramListReciver.ProgramWeekItem> days = load("ch1");
        // create() alone leaves the activity short of start and resume when the event is posted.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        FragmentManager manager = controller.get().getSupportFragmentManager();
        PopFragment fragment = new PopFragment();
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow();
        EventBus.getDefault().post(new ProgramListChanged(days, null));
        // Once the activity is started, resumed and visible, the days posted earlier appear as one
        // tab; with no seeded program the stub returned a single day.
        controller.start().resume().visible();
        assertEquals(1, ((SlidingTabLayout) fragment.findViewById(R.id.slidingTabLayout)).getTabCount());

        // Detaching and attaching recreates the fragment's view; the doubled list then gives two
        // tabs and two pager pages on the new view.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        List<LiveProgramListReciver.ProgramWeekItem> two = new ArrayList<>(days);
        two.addAll(days);
        EventBus.getDefault().post(new ProgramListChanged(two, null));
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((SlidingTabLayout) fragment.findViewById(R.id.slidingTabLayout)).getTabCount());
        assertEquals(2, ((ViewPager) fragment.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
