/*
 * Exercises the micro-live detail screen under Robolectric against a stub CMS server held by a
 * JUnit rule. It covers the countdown and reserve button before a live starts, video, camera
 * switching and comment order while it plays, image-text and ended lives, late or failing server
 * answers, the web-page order switch and instant-message comments. Each test edits stored articles
 * through live or late, opens a screen with open, and then reads views and event-bus posts. Tests
 * that register this object on the default EventBus unregister in finally, so order events from
 * one test never reach another.
 */
package com.fenralia.app.newsmodule.activity.microlive.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.DetailTestSupport;
import com.fenralia.app.assembly.util.StringSort;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.ChangeMicroLiveDetailOrderEvent;
import com.fenralia.app.newsmodule.utils.MJavaScriptInterface;
import com.fenralia.cmsstub.CmsServer;
import com.fenralia.cmsstub.MicroLiveRoutes;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class XMLDetailActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();
    /**
     * Holds the data flag of each ChangeMicroLiveDetailOrderEvent received while this object is
     * registered on EventBus.
     */
    private final List<Boolean> orders = new ArrayList<>();

    /**
     * Every test starts from an empty app config; withTheWebOrderSwitchTheOrderGoesToTheWebPage
     * writes its own.
     */
    @Before
    public void setUp() {
        DetailTestSupport.config(cms, "{}");
    }

    @Subscribe
    public void onOrder(ChangeMicroLiveDetailOrderEvent event) {
        orders.add(event.data);
    }

    /** Sets the live's state and start time at the server. */
    private void live(int id, int status, long startInMillis) {
        // Edits the stored article in place, so every later request for the id sees the change;
        // get(0) throws if the id is not in the stub data.
        JSONObject movie = cms.server.filter("articles", "id", String.valueOf(id)).get(0)
                .getJSONObject("AppCustomParams").getJSONObject("movie");
        movie.put("liveStatus", status);
        // The start time is formatted wall-clock text offset from now: 2h30m ahead gives the
        // countdown beginning with "2小时", and a negative offset puts the start in the past.
        movie.put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + startInMillis)));
    }

    /**
     * Idles the main looper in 100 ms steps between checks, so callbacks posted by answers from
     * other threads run before the condition is read again.
     */
    private static void waitFor(BooleanSupplier condition) {
        CmsServerRule.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Creates, starts and resumes the screen with the detail intent for the id, then waits for the
     * broccoliLayout skeleton to be GONE, which the tests treat as loading finished.
     */
    private XMLDetailActivity open(int id) {
        XMLDetailActivity activity = Robolectric.buildActivity(XMLDetailActivity.class,
                DetailTestSupport.detail(XMLDetailActivity.class, cms, id)).setup().get();
        waitFor(() -> activity.findViewById(R.id.broccoliLayout).getVisibility() == View.GONE);
        return activity;
    }

    /** Answers the path after the requests sent with it: waiting frees the lock the server answers under. */
    private void late(String path, JSONObject answer) {
        // The handler runs holding the server's lock; wait gives it up for as long as 500 ms, so
        // requests sent alongside are answered first and this answer comes last.
        cms.server.route(path, p -> {
            synchronized (cms.server) {
                try {
                    cms.server.wait(500);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            return answer;
        });
    }

    /**
     * Joins tab titles with "/", e.g. three tabs give "简介/评论/图文直播", so a whole tab row is compared
     * as one string.
     */
    private static String tabs(XMLDetailActivity activity) {
        XTabLayout tabs = activity.findViewById(R.id.xmFooterNorTab);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) b.append(i == 0 ? "" : "/").append(tabs.getTabAt(i).getText());
        return b.toString();
    }

    private static String row(RecyclerView list, int i) {
        // Lays the list out at 1080x1920 so view holders exist; findViewHolderForAdapterPosition
        // finds no holder for a row that is not laid out, and the row's item view must be a
        // TextView.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString();
    }

    @Test
    public void beforeTheStartCountsDownAndKeepsTheReservePerLive() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Status 0 with future starts: 811 in 2h30m, 812 in 1h.
        live(811, 0, 2 * 3600 * 1000L + 30 * 60 * 1000L);
        live(812, 0, 3600 * 1000L);
        XMLDetailActivity activity = open(811);
        assertTrue(((TextView) activity.findViewById(R.id.xmFooterPreCountDown)).getText().toString().startsWith("2小时"));
        assertEquals("江边音乐节", ((TextView) activity.findViewById(R.id.microIntroTitle)).getText().toString());
        TextView reserve = activity.findViewById(R.id.xmFooterPreMake);
        assertEquals("立即预约", reserve.getText().toString());
        reserve.performClick();
        assertEquals("已预约", reserve.getText().toString());

        // Reopening 811 keeps it reserved while 812 stays unreserved, so the reservation is held
        // per live id.
        assertEquals("已预约", ((TextView) open(811).findViewById(R.id.xmFooterPreMake)).getText().toString());
        assertEquals("立即预约", ((TextView) open(812).findViewById(R.id.xmFooterPreMake)).getText().toString());
    }

    @Test
    public void duringTheLiveVideoCamerasTabsAndOrder() {
        EventBus.getDefault().register(this);
        try {
            // With its stored status, 811 opens with three tabs and page 1 selected.
            XMLDetailActivity activity = open(811);
            assertEquals("简介/评论/图文直播", tabs(activity));
            ViewPager pager = activity.findViewById(R.id.xmFooterNorPager);
            assertEquals(1, pager.getCurrentItem());

            VideoPlayer player = activity.findViewById(R.id.xmHeaderVideoPlayer);
            assertFalse(player.isPlaying());
            activity.findViewById(R.id.xmHeaderVideoButton).performClick();
            assertTrue(player.isPlaying());
            assertEquals("http://video.test/live/811a.m3u8", player.getPlayingAddress());
            RecyclerView cameras = activity.findViewById(R.id.xmFooterNorCamera);
            assertEquals(View.VISIBLE, cameras.getVisibility());
            assertEquals("后台", row(cameras, 1));
            // The first camera's statistics task is kept; TimerTask.cancel returns false for a
            // task already cancelled, which is what the check after the switch relies on.
            TimerTask firstStatistics = activity.getTask();
            cameras.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("http://video.test/live/811b.m3u8", player.getPlayingAddress());
            assertFalse("the first camera's statistics are cancelled", firstStatistics.cancel());

            View order = activity.findViewById(R.id.xmFooterNorOrder);
            // The order button shows once the third page is selected.
            pager.setCurrentItem(2);
            assertEquals(View.VISIBLE, order.getVisibility());
            // One tap selects the button and posts exactly one order event, carrying false.
            order.performClick();
            assertTrue(order.isSelected());
            assertEquals(1, orders.size());
            assertFalse(orders.get(0));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void afterTheReadsAnswerTheWebPageStillPausesThePlayerUntilDestroy() {
        // Built through a controller rather than open so the test can later drive pause, stop and
        // destroy.
        ActivityController<XMLDetailActivity> screen = Robolectric.buildActivity(XMLDetailActivity.class,
                DetailTestSupport.detail(XMLDetailActivity.class, cms, 811)).setup();
        XMLDetailActivity activity = screen.get();
        waitFor(() -> activity.findViewById(R.id.broccoliLayout).getVisibility() == View.GONE);
        VideoPlayer player = activity.findViewById(R.id.xmHeaderVideoPlayer);
        activity.findViewById(R.id.xmHeaderVideoButton).performClick();
        ReadDataReciver reads = new ReadDataReciver();
        // The reads answer carries the screen's own timestamp in otherData, so it is addressed to
        // this screen.
        reads.otherData = activity.getTimeStamp();
        EventBus.getDefault().post(reads);
        // The stop request from the web page must still pause the playing video after the reads
        // answer has arrived.
        EventBus.getDefault().post(new MJavaScriptInterface.H5CallStopNativeMedia());
        assertFalse(player.isPlaying());
        screen.pause().stop().destroy();
        // After destroy the screen must be gone from the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void imageTextLiveShowsTheWebTabAndTheEndedLiveItsEndTime() {
        // 812 opens as image-text: a poster and no player, two tabs with the first selected, and
        // the web fragment holding the live's page.
        XMLDetailActivity activity = open(812);
        assertNotNull(activity.findViewById(R.id.xmHeaderImagePoster));
        assertNull(activity.findViewById(R.id.xmHeaderVideoPlayer));
        assertEquals("评论/图文直播", tabs(activity));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.xmFooterNorPager)).getCurrentItem());
        assertEquals("http://news.test/live/812", activity.getFragmentWebImage().getWebContent());

        // Status 2 with a start an hour ago marks 811 ended; the end time asserted below is a
        // fixed value, not computed from this start.
        live(811, 2, -3600 * 1000L);
        XMLDetailActivity ended = open(811);
        assertEquals("2026-12-30 22:00:00", ((TextView) ended.findViewById(R.id.xmHeaderOverTime)).getText().toString());
        assertEquals("简介/评论/图文直播", tabs(ended));
        assertNull(ended.findViewById(R.id.xmFooterPreMake));
    }

    @Test
    public void theScreenStartsWhenTheLastAnswerIsOddOrTheArticleFails() {
        // A late detail answer with liveType 1 and an empty livesType3 must still let loading
        // finish and show the poster.
        late("/api/microlive/detail", JSONObject.parseObject("{\"state\":true,\"data\":{\"meta\":{\"liveType\":\"1\",\"livesType3\":[]}}}"));
        assertNotNull(open(812).findViewById(R.id.xmHeaderImagePoster));
        // Puts the usual micro-live routes back in place of the late one.
        MicroLiveRoutes.register(cms.server);

        JSONObject article = cms.server.filter("articles", "id", "812").get(0);
        // With AppCustomParams removed the article has no movie block; a late answer carrying it
        // must still let the screen open.
        article.remove("AppCustomParams");
        late("/api/article/detail", CmsServer.ok(article));
        open(812);
        // Then the article route throws; open returns only once the skeleton hides, so the screen
        // must start even when that request fails.
        cms.server.route("/api/article/detail", p -> {
            throw new IllegalStateException("down");
        });
        open(812);
    }

    @Test
    public void withTheWebOrderSwitchTheOrderGoesToTheWebPage() {
        // With open_micro_webview set to 1, the order tap runs webViewListSort(1) in the web view
        // and posts no order event.
        DetailTestSupport.config(cms, "{\"open_micro_webview\": 1}");
        EventBus.getDefault().register(this);
        try {
            XMLDetailActivity activity = open(812);
            ((ViewPager) activity.findViewById(R.id.xmFooterNorPager)).setCurrentItem(1);
            activity.findViewById(R.id.xmFooterNorOrder).performClick();
            assertEquals("javascript:webViewListSort(1)",
                    shadowOf(activity.getFragmentWebImage().webview).getLastEvaluatedJavascript());
            assertTrue(orders.isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void imCommentsShowReceivedTextAndSendTypedText() throws Exception {
        // The IM login must succeed first; its error callback fails the test.
        TIMManager.getInstance().login("1", "sig", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess() {
            }
        });
        DetailTestSupport.login("reader", "secret");
        XMLDetailActivity activity = open(811);
        // The group id is the MD5 of tenant id, app id and article id joined; a message delivered
        // there shows only if the screen joined that group.
        String room = StringSort.MD5Convert(activity.getString(R.string.tenantid) + activity.getString(R.string.app_id) + 811);
        TIMMessage incoming = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("开始了吗");
        incoming.addElement(text);
        incoming.setSender("2", "作者");
        // A received text shows as sender name, "：", then text, at row 1.
        TIMManager.getInstance().deliverGroupMessage(room, incoming);
        RecyclerView comments = activity.getImCommentFragment().requireView().findViewById(R.id.mRecyclerView);
        assertEquals("作者：开始了吗", row(comments, 1));

        // Text sent from the comment dialog shows under the IM login id "1", the group then holds
        // both messages, and no comment reaches the CMS server.
        activity.findViewById(R.id.tv_letme_say).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.comment_input)).setText("来了");
        box.findViewById(R.id.comment_send).performClick();
        assertEquals("1：来了", row(comments, 2));
        assertEquals(2, TIMManager.getInstance().getConversation(TIMConversationType.Group, room).messages.size());
        assertTrue(cms.server.filter("comments", "articleId", "811").isEmpty());
    }
}
