/*
 * Drives the live-audio programme list screen under Robolectric against the mock server held by
 * the rule. setUp hands a real AudioLivePlayService binder to any bindService for that service,
 * seeds three programmes for vid live2 around the current time, and records every PlayAction local
 * broadcast in played. Each test opens the screen through open and waits for the list that loads
 * in the background. It then clicks day tabs, programme rows, the play toggle or share, and checks
 * the resulting broadcasts, toasts, binder state or started intents.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static com.fenralia.app.newsmodule.NewsScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatLiveProgressListActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * One hour in milliseconds, so HOUR / 2 is 1,800,000 ms, or thirty minutes.
     */
    private static final long HOUR = 3600_000L;
    /**
     * The same binder the screen receives from bindService, kept so the play test can read
     * isPlaying and getUrl straight from the service side.
     */
    private AbsAudioPlayService.AudioPlayBinder binder;
    /**
     * JUnit builds a new test instance per test, so this list starts empty in each test and only
     * holds broadcasts from that test.
     */
    private final List<Intent> played = new ArrayList<>();

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        // Creating the service and calling onBind directly yields its binder without any activity
        // binding; the cast expects AudioLivePlayService to return an AudioPlayBinder.
        binder = (AbsAudioPlayService.AudioPlayBinder) Robolectric.buildService(AudioLivePlayService.class).create().get().onBind(null);
        // Any bindService for this component name now connects to the binder above, so the screen
        // and the test share one player.
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindService(new ComponentName(app, AudioLivePlayService.class), binder);
        // All three programmes are placed relative to this one timestamp, so their status does not
        // depend on the time of day the tests run.
        long now = System.currentTimeMillis();
        // Lies entirely in yesterday, 24 to 23 hours back, so it belongs on an earlier day tab
        // than the other two.
        program(1, "昨日回顾", now - 24 * HOUR, now - 23 * HOUR);
        // Started thirty minutes ago and ends thirty minutes from now, so it is live while the
        // test runs.
        program(2, "正在直播", now - HOUR / 2, now + HOUR / 2);
        // Starts one second after the live programme ends, at least thirty minutes ahead, so it
        // cannot have begun during a test.
        program(3, "晚间节目", now + HOUR / 2 + 1000, now + HOUR);
        // The receiver is registered on the application's LocalBroadcastManager, which is where
        // the screen's PlayAction broadcast is expected to arrive.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                played.add(intent);
            }
        }, new IntentFilter("PlayAction"));
    }

    /**
     * Adds one programme under vid live2 with a per-id play URL. The add call needs the rule's
     * store to hold a livePrograms array already, or getJSONArray returns null and this throws.
     */
    private void program(long id, String name, long start, long end) {
        JSONObject p = new JSONObject();
        p.put("id", id);
        p.put("vid", "live2");
        p.put("name", name);
        p.put("startTime", start);
        p.put("endTime", end);
        p.put("playUrl", "http://127.0.0.1/live2/" + id + ".m3u8");
        cms.server.store.getJSONArray("livePrograms").add(p);
    }

    private static ChatLiveProgressListActivity open(String vid) {
        ArticleItem live = new ArticleItem();
        live.vid = vid;
        live.title = "城市广播";
        live.url = "http://127.0.0.1/live2.m3u8";
        // isPlay true opens the screen in the playing state, which is why the toggle test's first
        // click turns playback off.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatLiveProgressListActivity.class)
                .putExtra("data", live).putExtra("COLOR", Color.DKGRAY).putExtra("isPlay", true);
        // setup() carries the activity through create, start and resume, so its views and
        // background loading have begun when this returns.
        return Robolectric.buildActivity(ChatLiveProgressListActivity.class, intent).setup().get();
    }

    /** Picks the day tab that lists the programme and returns the programme's row. */
    private static int indexOf(ChatLiveProgressListActivity activity, String name) {
        RecyclerView days = activity.findViewById(R.id.programDateList);
        RecyclerView list = activity.findViewById(R.id.programList);
        for (int d = 0; d < days.getAdapter().getItemCount(); d++) {
            // Clicking a tab swaps programList to that day's programmes, so the row count is read
            // anew on every pass.
            row(days, d).performClick();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Returns on the first match and leaves that day tab selected, so a caller
                // clicking row i hits the row that was just checked.
                if (name.equals(((TextView) row(list, i).findViewById(R.id.programName)).getText().toString())) return i;
            }
        }
        // Reached only when no day tab lists the name.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void listsTodayAndPlaysAProgrammeThatHasStarted() {
        ChatLiveProgressListActivity activity = open("live2");
        RecyclerView days = activity.findViewById(R.id.programDateList);
        RecyclerView programs = activity.findViewById(R.id.programList);
        // The programmes come from the mock server in the background, so rows exist only after the
        // adapter fills.
        waitUntil(() -> programs.getAdapter().getItemCount() > 0);
        assertEquals("城市广播", ((TextView) activity.findViewById(R.id.audioTitle)).getText().toString());

        // Day tab 0 is the one holding yesterday's programme, as the next assertion shows.
        row(days, 0).performClick();
        assertEquals("昨日回顾", ((TextView) row(programs, 0).findViewById(R.id.programName)).getText().toString());
        // indexOf may switch to another day tab; the index it returns belongs to the tab it leaves
        // selected.
        row(programs, indexOf(activity, "正在直播")).performClick();
        // LocalBroadcastManager delivers through the main looper, so the broadcast reaches played
        // only after the looper runs its queued work.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, played.size());
        assertEquals("正在直播", ((ProgramListItem) played.get(0).getSerializableExtra("data")).name);
        // Picking a live programme both broadcasts it, carrying the ProgramListItem as "data", and
        // closes the list.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aProgrammeNotYetBegunOnlySaysSo() {
        ChatLiveProgressListActivity activity = open("live2");
        RecyclerView programs = activity.findViewById(R.id.programList);
        waitUntil(() -> programs.getAdapter().getItemCount() > 0);
        row(programs, indexOf(activity, "晚间节目")).performClick();
        // A programme that has not begun only shows this toast: nothing is broadcast and the
        // screen stays open.
        assertEquals("还没到播放时间", ShadowToast.getTextOfLatestToast());
        assertTrue(played.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void playTogglesTheLiveAudioAndShareSendsTheLink() {
        // Gives every source a 1000 ms length and no preparation delay, so the shadow player can
        // prepare and play the live URL.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ChatLiveProgressListActivity activity = open("live2");
        // Runs the queued binding and preparation work before the toggle is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.image_toggle_audio_play).performClick();
        assertFalse(activity.isPlay());
        activity.findViewById(R.id.image_toggle_audio_play).performClick();
        assertTrue(activity.isPlay());
        // With the toggle back on, the bound service is playing the live item's URL, not a
        // programme's URL.
        assertTrue(binder.isPlaying());
        assertEquals("http://127.0.0.1/live2.m3u8", binder.getUrl());

        activity.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the live title, one space, then its URL.
        assertEquals("城市广播 http://127.0.0.1/live2.m3u8", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aLiveWithoutProgrammesSaysSo() {
        // setUp only seeds programmes for live2, so vid none has none.
        ChatLiveProgressListActivity activity = open("none");
        waitUntil(() -> ShadowToast.showedToast(activity.getString(R.string.no_audioprogramlist)));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.programList)).getAdapter().getItemCount());
    }
}
