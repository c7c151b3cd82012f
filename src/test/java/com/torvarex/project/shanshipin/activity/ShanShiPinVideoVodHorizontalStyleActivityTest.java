/*
 * Opens the horizontal video detail screen for article 401 against the stub server, which setUp
 * gives an empty config before every test. open keeps the controller in a field so tests can
 * pause, stop or destroy the screen, and it returns only once the player is playing. The tests
 * cover the playing source, paging through related videos, following the author, the play position
 * saved on leaving, a late article response after destroy, the quality list toggle and the share
 * icon in the player.
 */
package com.torvarex.project.shanshipin.activity;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.CmsServerRule;
import com.fenralia.app.DetailTestSupport;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.VideoPlayHistory;
import com.fenralia.app.newsmodule.utils.CollectionUtils;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShanShiPinVideoVodHorizontalStyleActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();
    /**
     * Set by open or by the lifecycle test; the tests use it to drive lifecycle steps after the
     * screen is built.
     */
    private ActivityController<ShanShiPinVideoVodHorizontalStyleActivity> controller;

    @Before
    public void setUp() {
        // Every test starts from the same empty config, whichever test ran before.
        DetailTestSupport.config(cms, "{}");
    }

    private ShanShiPinVideoVodHorizontalStyleActivity open() {
        controller = Robolectric.buildActivity(ShanShiPinVideoVodHorizontalStyleActivity.class,
                DetailTestSupport.detail(ShanShiPinVideoVodHorizontalStyleActivity.class, cms, 401)).setup();
        ShanShiPinVideoVodHorizontalStyleActivity activity = controller.get();
        VideoPlayer player = activity.findViewById(R.id.videoPlayer);
        // Each test begins with playback already running, so later assertions on pausing and
        // playing have a known start.
        waitUntil(player::isPlaying);
        return activity;
    }

    @Test
    public void playsOnTopAndPagesThroughRelatedVideos() {
        ShanShiPinVideoVodHorizontalStyleActivity activity = open();
        VideoPlayer player = activity.findViewById(R.id.videoPlayer);
        assertEquals("http://127.0.0.1/v/1.mp4", player.getPlayingAddress());
        // The player gets one media item, the article's single source.
        assertEquals(1, player.getMediaItemList().size());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The related list fills to seven adapter items before the page size is changed.
        waitUntil(() -> list.getAdapter().getItemCount() == 7);

        // With four items per page, the refresh loads 4 of the six related articles, load-more
        // adds the last 2, giving 6 items and page 2.
        activity.setPerPage(4);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        refresh.autoRefresh();
        waitUntil(() -> activity.getMArticleItems().size() == 4);
        refresh.autoLoadMore();
        waitUntil(() -> activity.getMArticleItems().size() == 6);
        assertEquals(2, activity.getPage());
    }

    @Test
    public void followsAndUnfollowsTheAuthor() throws Exception {
        DetailTestSupport.login("reader", "secret");
        ShanShiPinVideoVodHorizontalStyleActivity activity = open();
        View follow = activity.attention;
        // The follow count is read first so the test does not depend on how many follows the stub
        // starts with.
        int before = cms.server.list("follows").size();
        // One click adds a follow and marks the view selected; a second click removes it and
        // clears the selection.
        follow.performClick();
        waitUntil(() -> cms.server.list("follows").size() == before + 1);
        waitUntil(follow::isSelected);
        follow.performClick();
        waitUntil(() -> cms.server.list("follows").size() == before);
        waitUntil(() -> !follow.isSelected());
    }

    @Test
    public void keepsThePlayPositionWhenLeft() {
        ShanShiPinVideoVodHorizontalStyleActivity activity = open();
        VideoPlayer player = activity.findViewById(R.id.videoPlayer);
        // The seek to 5000 ms plus two seconds of main-looper time leaves the position at 7000 ms
        // when pause and stop save it.
        player.seek(5000);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.pause().stop();
        assertFalse(player.isPlaying());
        // Only the id is set, because the saved read record is looked up by article id.
        ArticleItem item = new ArticleItem();
        item.setId(401);
        // The play history is stored as JSON in the extendField of the article kept inside the
        // read record's newsContent.
        String saved = ArticleItem.parse(CollectionUtils.getReadItem(activity, item).newsContent).extendField;
        assertEquals(7000, VideoPlayHistory.parse(saved).time);
    }

    @Test
    public void anArticleAnswerAfterLeavingStartsNothing() {
        ShanShiPinVideoVodHorizontalStyleActivity activity;
        // While the lock is held the stub answers nothing, so the screen is built and destroyed
        // before any response arrives.
        synchronized (cms.server) {
            // The server answers no request while this holds its lock.
            controller = Robolectric.buildActivity(ShanShiPinVideoVodHorizontalStyleActivity.class,
                    DetailTestSupport.detail(ShanShiPinVideoVodHorizontalStyleActivity.class, cms, 401)).setup();
            activity = controller.get();
            controller.pause().stop().destroy();
        }
        VideoPlayer player = activity.findViewById(R.id.videoPlayer);
        // Once the lock is released the article response still fills six items, yet the destroyed
        // screen must not start the player.
        waitUntil(() -> activity.getMArticleItems().size() == 6);
        // One more second on the main looper gives any delayed playback start time to run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player.isPlaying());
    }

    @Test
    public void theQualityLabelOpensAndClosesTheQualityList() {
        VideoPlayer player = open().findViewById(R.id.videoPlayer);
        View label = player.findViewById(R.id.videoQualityTitle);
        // The first click shows the quality list and the second hides it.
        label.performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.streamLine).getVisibility());
        label.performClick();
        assertEquals(View.GONE, player.findViewById(R.id.streamLine).getVisibility());
        label.performClick();
        ((ListView) player.findViewById(R.id.streamLine)).performItemClick(null, 0, 0);
        label.performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.streamLine).getVisibility());
    }

    @Test
    public void thePlayersShareIconShares() {
        ShanShiPinVideoVodHorizontalStyleActivity activity = open();
        VideoPlayer player = activity.findViewById(R.id.videoPlayer);
        // The share row in the layout stays hidden, so sharing goes through the player's
        // control-bar icon.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_share_layout).getVisibility());
        player.controlBarViewControl.shareIco.performClick();
        Dialog grid = ShadowDialog.getLatestDialog();
        // The icon must open a SharePopGridWindow that is showing, not some other dialog.
        assertTrue(grid instanceof SharePopGridWindow && grid.isShowing());
    }
}
