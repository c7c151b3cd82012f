/*
 * Tests the vertical swipe video screen against the stub server. Before each test, twenty videos
 * with ids 9100 to 9119 are stored in catalog 9901, all by author a2, who is not followed. start
 * fetches page 1 of 15 through NewsListDataInvoker, as the feed's callers do, and passes it in the
 * intent with a catalog id for later pages, page number 1, start position 0 and a video limit. It
 * then waits until the video view has a URL. The tests cover swiping and loading more, likes,
 * follows before and after login, a follow answered after the user swipes away, the comment sheet,
 * sharing and a failed page.
 */
package com.torvarex.project.shanshipin.activity;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static com.fenralia.app.DetailTestSupport.config;
import static com.fenralia.app.DetailTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.appfactory.activity.sign.LoginActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.utils.SpiderAttention;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torvarex.project.shanshipin.utils.tiktok.VerticalViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TikTokActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    @Before
    public void videos() {
        // Twenty videos fill the first page of 15 and leave 5 for a second page.
        for (int i = 0; i < 20; i++) {
            JSONObject video = new JSONObject();
            video.put("id", 9100 + i);
            video.put("type", 11);
            video.put("catalogId", 9901);
            video.put("title", "短视频 " + i);
            // The video field is stored as a JSON string, not as a nested object.
            video.put("video", "{\"url\":\"http://127.0.0.1/v/" + i + ".mp4\",\"cdnConfigEncrypt\":\"cfg\"}");
            // isAttention 0 makes every video start with its author not followed.
            video.put("spider_user", JSONObject.parse("{\"userId\":\"a2\",\"userImage\":\"\",\"isAttention\":0}"));
            cms.server.store.getJSONArray("articles").add(video);
        }
    }

    /** The first page as the feed's callers hand it on, then the screen from it at position 0. */
    private TikTokActivity start(int limitVideoCount) {
        // Later pages come from the same catalog as the first.
        return start(limitVideoCount, "9901");
    }

    private TikTokActivity start(int limitVideoCount, String catalogId) {
        ArrayList<ArticleItem> first = new ArrayList<>();
        // The first page always comes from catalog 9901, whatever catalogId is; catalogId only
        // goes into the intent for later pages. This lets a test start with real items and then
        // page from a catalog that does not exist.
        new NewsListDataInvoker(new DataInvokeCallBack<ArticleListData>() {
            public void success(ArticleListData data) { first.addAll(data.articleList); }
            public void fault(Object data) { }
        }).getArticleListById("9901", 1, 15);
        // The callback fills the list on another thread, so the test waits for it before building
        // the intent.
        waitUntil(() -> !first.isEmpty());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TikTokActivity.class)
                .putExtra(Intent.ACTION_ATTACH_DATA, first).putExtra(Intent.EXTRA_ASSIST_UID, catalogId)
                .putExtra(Intent.EXTRA_INDEX, 1).putExtra(Intent.EXTRA_UID, 0).putExtra("limitVideoCount", limitVideoCount);
        TikTokActivity activity = Robolectric.buildActivity(TikTokActivity.class, intent).setup().get();
        // The first video's URL is set asynchronously after setup.
        waitUntil(() -> activity.mVideoView.getUrl() != null);
        return activity;
    }

    private String text(TikTokActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playsSwipesAndLoadsMoreUpToTheLimit() {
        TikTokActivity activity = start(3);
        assertEquals(15, activity.mTiktokAdapter.getCount());
        // The stub address comes back with an auth_key query appended.
        assertTrue(activity.mVideoView.getUrl().startsWith("http://127.0.0.1/v/0.mp4?auth_key="));
        assertEquals(3, activity.mVideoView.getCurrentPlayState());
        assertEquals("短视频 0", text(activity, R.id.titleText));

        VerticalViewPager pager = activity.findViewById(R.id.mViewPager);
        // Each swipe is handled asynchronously, so the loop waits for the current position after
        // each one. Reaching item 13 of 15 with a limit of 3 adds 3 more videos: 15 + 3 = 18.
        for (int i = 1; i <= 13; i++) {
            pager.setCurrentItem(i, false);
            int position = i;
            waitUntil(() -> activity.getMCurPos() == position);
        }
        assertEquals("短视频 13", text(activity, R.id.titleText));
        assertTrue(activity.mVideoView.getUrl().startsWith("http://127.0.0.1/v/13.mp4"));
        waitUntil(() -> activity.mTiktokAdapter.getCount() == 18);
    }

    @Test
    public void likesAndUnlikesWithTheCount() throws Exception {
        // Liking needs a login, so both are set up before the screen opens.
        config(cms, "{}");
        login("reader", "secret");
        TikTokActivity activity = start(0);
        activity.findViewById(R.id.likeImage).performClick();
        // After a like the count reads 1 and the server holds one support for video 9100; unliking
        // brings back the placeholder label and zero supports.
        waitUntil(() -> "1".equals(text(activity, R.id.likeCount)));
        assertEquals(1, cms.server.filter("supports", "articleId", "9100").size());
        waitUntil(() -> activity.findViewById(R.id.likeImage).isSelected());

        activity.findViewById(R.id.likeImage).performClick();
        waitUntil(() -> "赞".equals(text(activity, R.id.likeCount)));
        assertEquals(0, cms.server.filter("supports", "articleId", "9100").size());
    }

    @Test
    public void followsTheAuthorAfterLogin() throws Exception {
        TikTokActivity activity = start(0);
        // Logged out, the attention button opens the login screen; after login the same click
        // selects it and stores one follow of author a2.
        activity.findViewById(R.id.attention).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        login("reader", "secret");
        activity.findViewById(R.id.attention).performClick();
        waitUntil(() -> activity.findViewById(R.id.attention).isSelected());
        assertEquals(1, cms.server.filter("follows", "authorId", "a2").size());
    }

    @Test
    public void aFollowAnsweredAfterPagingOnMarksItsOwnVideo() throws Exception {
        // Video 9101 loses its author, so the video on screen when the answer comes has no author
        // to mark.
        cms.server.filter("articles", "id", "9101").get(0).remove("spider_user");
        login("reader", "secret");
        TikTokActivity activity = start(0);
        VerticalViewPager pager = activity.findViewById(R.id.mViewPager);
        List<SpiderAttention> posted = new ArrayList<>();
        // Posts on this bus key report follow changes for author a2.
        LiveEventBus.get("SPIDER_USER_ATTENTION" + "a2", SpiderAttention.class).observeForever(posted::add);
        activity.findViewById(R.id.attention).performClick();
        // The swipe comes right after the click, before the server answers. The event still
        // reports attention 1, and swiping back shows video 0 as followed, so the answer marks the
        // video that was tapped.
        pager.setCurrentItem(1, false);
        waitUntil(() -> posted.size() == 1);
        assertEquals(1, posted.get(0).getAttention());
        pager.setCurrentItem(0, false);
        waitUntil(() -> activity.getMCurPos() == 0 && activity.findViewById(R.id.attention).isSelected());
    }

    @Test
    public void opensTheCommentSheetPausingAndSharesTheVideo() {
        // One stored comment on video 9100 makes the comment count read 1.
        cms.server.store.getJSONArray("comments").add(JSONObject.parse(
                "{\"commentid\":90,\"articleId\":9100,\"parentid\":0,\"content\":\"好看\",\"addtime\":\"2026-12-15 10:00:00\"}"));
        TikTokActivity activity = start(0);
        waitUntil(() -> "1".equals(text(activity, R.id.commentCount)));
        activity.findViewById(R.id.comment).performClick();
        // The comment sheet is added under the tag "bottom", and opening it changes the play
        // state.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("bottom") != null);
        assertEquals(4, activity.mVideoView.getCurrentPlayState());

        // Sharing starts a system chooser that wraps a send intent whose subject is the video
        // title.
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        assertEquals("短视频 0", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aFailedPageShowsTheServerMessageAndKeepsTheList() {
        // Catalog 9999 has no entry, so the page request sent on reaching item 13 fails. The
        // server's message appears as a toast and the 15 items stay.
        TikTokActivity activity = start(0, "9999");
        ((VerticalViewPager) activity.findViewById(R.id.mViewPager)).setCurrentItem(13, false);
        waitUntil(() -> "栏目不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(15, activity.mTiktokAdapter.getCount());
    }
}
