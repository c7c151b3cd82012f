/*
 * Tests the half-height audio live detail screen against the stub CMS server, opened on detail
 * 501. Play and pause taps are not checked on the screen alone: each start-service intent the
 * screen sends is taken from Robolectric and run through AudioLivePlayService. Other tests cover
 * the saved stream line, leaving the EventBus on destroy, and replaying a past programme from the
 * programme popup.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.view.View;
import android.widget.ListView;

import com.fenralia.app.CmsServerRule;
import com.fenralia.app.DetailTestSupport;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.fragment.audio.live.AudioLiveProgramTable;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.newsmodule.utils.share.SimpleShareWrap;
import com.fenralia.app.reslib.shared.AppSharePreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AudioLiveDetailActivityHalfTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    @Before
    public void setUp() {
        DetailTestSupport.config(cms, "{}");
    }

    /** The open audio screens are kept in a static list; each test starts with none. */
    @After
    public void tearDown() {
        // Without clearing, a screen opened in one test would still be listed in the next.
        VideoAudioActivityRunningTask.AudioActivity.clear();
    }

    /**
     * The screen is opened for detail 501, and the test waits until its details have loaded before
     * checking the share panel.
     */
    private AudioLiveDetailActivityHalf open() {
        AudioLiveDetailActivityHalf activity = Robolectric.buildActivity(AudioLiveDetailActivityHalf.class,
                DetailTestSupport.detail(AudioLiveDetailActivityHalf.class, cms, 501)).setup().get();
        waitUntil(() -> activity.isGetDeatils);
        // The share panel reads the screen's catalog, the one from the intent.
        assertSame(activity.catalogItem, ((SimpleShareWrap) activity.shareWrap.getShare()).getCatalogItem());
        return activity;
    }

    /** The next play command the screen sent to the service (its intent), run through the service. */
    private Intent nextPlay(AudioLiveDetailActivityHalf activity, int action) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && intent.getIntExtra("Action", 0) != action);
        Robolectric.buildService(AudioLivePlayService.class, intent).create().startCommand(0, 1);
        return intent;
    }

    @Test
    public void playsAndPausesThroughTheService() {
        AudioLiveDetailActivityHalf activity = open();
        CheckBox toggle = activity.findViewById(R.id.togglePauseBtn);
        // The first tap sends action 1 with the second line's URL and checks the toggle; the
        // second tap sends action 2 and unchecks it.
        toggle.performClick();
        assertEquals("http://127.0.0.1/a/2.m3u8", nextPlay(activity, 1).getStringExtra("url"));
        assertTrue(toggle.isChecked());

        toggle.performClick();
        nextPlay(activity, 2);
        assertFalse(toggle.isChecked());
    }

    @Test
    public void aScreenDestroyedWithoutFinishingLeavesTheEventBus() {
        // The controller goes through pause, stop and destroy without finish, and the screen must
        // still unregister from EventBus.
        ActivityController<AudioLiveDetailActivityHalf> screen = Robolectric.buildActivity(AudioLiveDetailActivityHalf.class,
                DetailTestSupport.detail(AudioLiveDetailActivityHalf.class, cms, 501)).setup();
        waitUntil(() -> screen.get().isGetDeatils);
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen.get()));
    }

    @Test
    public void playsTheLineChosenBefore() {
        // Saving index 0 under the screen's key selects the first line, so play uses 1.m3u8
        // instead of the default 2.m3u8.
        AppSharePreference.saveData("AudioLiveDetailActivityHalf", Collections.singletonMap("AudioLiveDetailActivityHalf", 0), RuntimeEnvironment.getApplication());
        AudioLiveDetailActivityHalf activity = open();
        activity.findViewById(R.id.togglePauseBtn).performClick();
        assertEquals("http://127.0.0.1/a/1.m3u8", nextPlay(activity, 1).getStringExtra("url"));
    }

    @Test
    public void programmePopupReplaysAPastProgramme() {
        AudioLiveDetailActivityHalf activity = open();
        // The stream line button shows the programme table fragment; two programmes are expected.
        activity.findViewById(R.id.streamLineBtn).performClick();
        AudioLiveProgramTable table = (AudioLiveProgramTable) activity.getSupportFragmentManager().findFragmentById(R.id.audioLiveProgram);
        waitUntil(() -> table.shown.size() == 2);
        ListView list = table.getView().findViewById(R.id.program_list);
        assertEquals("早间新闻", ((ProgramListItem) list.getAdapter().getItem(0)).name);

        // Clicking programme 0 marks it as playing, so its playing indicator shows and its replay
        // button hides.
        list.performItemClick(null, 0, 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_playing).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_replay_btn).getVisibility());
        // A one-element array lets the lambda keep the matching intent, since captured locals must
        // be effectively final.
        Intent[] replay = new Intent[1];
        waitUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && next.getIntExtra("Action", 0) == 1) replay[0] = next;
            return replay[0] != null;
        });
        // The replay plays from a replay URL with a begin= parameter, not from a live line.
        assertTrue(replay[0].getStringExtra("url").startsWith("http://127.0.0.1/r/"));
        assertTrue(replay[0].getStringExtra("url").contains("begin="));
    }
}
