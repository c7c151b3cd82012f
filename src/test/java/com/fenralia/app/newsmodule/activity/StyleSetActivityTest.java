/*
 * Tests the bottom action bar of the article detail screen against the mock server: the comment
 * box, the comment badge, like, collect, share, and the layout chosen by the newsDetailConfig
 * setting. setUp stores an empty configuration. Tests that need another one call config again
 * before building their activity. open starts ImageTextDetailActivity for article 401 and returns
 * once the comment badge shows, which means the article's counts have loaded. Server-side effects
 * are checked by filtering the store's comments and supports by articleId and by counting
 * collects.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenralia.app.CmsServerRule;
import com.fenralia.app.DetailTestSupport;
import com.fenralia.app.appfactory.activity.sign.LoginActivity;
import com.fenralia.app.assembly.views.BadgeView;
import com.fenralia.app.assembly.views.LikeBadgeView;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.share.view.SharePopGridWindow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StyleSetActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    @Before
    public void setUp() {
        // An empty configuration, so the bar uses its default layout unless a test sets another
        // one.
        DetailTestSupport.config(cms, "{}");
    }

    private ImageTextDetailActivity open() {
        ImageTextDetailActivity activity = Robolectric.buildActivity(ImageTextDetailActivity.class,
                DetailTestSupport.detail(ImageTextDetailActivity.class, cms, 401)).setup().get();
        BadgeView comments = activity.findViewById(R.id.commentBadgeView);
        // The badge text becomes visible only after the counts arrive, so tests start from loaded
        // numbers.
        waitUntil(() -> comments.getBadgeTextView().getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void commentBoxPostsAndTheBadgeOpensTheComments() throws Exception {
        DetailTestSupport.login("reader", "secret");
        ImageTextDetailActivity activity = open();
        BadgeView badge = activity.findViewById(R.id.commentBadgeView);
        // Article 401 starts with one comment.
        assertEquals("1", badge.getBadgeTextView().getText().toString());

        activity.findViewById(R.id.tv_letme_say).performClick();
        // The comment box opens as a dialog, found as the most recent one shown.
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.comment_input)).setText("说得好");
        box.findViewById(R.id.comment_send).performClick();
        // The server's comment count for article 401 goes from 1 to 2 once the post is accepted.
        waitUntil(() -> cms.server.filter("comments", "articleId", "401").size() == 2);
        // The box closes only after the post succeeds, so the test waits for this as well.
        waitUntil(() -> !box.isShowing());

        badge.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XCommentActivity.class.getName(), next.getComponent().getClassName());
        // Builds the comment screen from the captured intent, so it gets the same extras the badge
        // passed.
        XCommentActivity comments = Robolectric.buildActivity(XCommentActivity.class, next).setup().get();
        waitUntil(() -> comments.comments.size() == 2);
        // The newest comment is listed first, as the name, a full-width colon, then the text.
        assertEquals("读者：说得好", comments.comments.get(0));
    }

    @Test
    public void likeAndUnlikeAtTheServer() throws Exception {
        DetailTestSupport.login("reader", "secret");
        ImageTextDetailActivity activity = open();
        LikeBadgeView like = activity.findViewById(R.id.likeBadgeView);
        assertEquals("1", like.getBadgeTextView().getText().toString());

        like.performClick();
        // Liking raises the count from 1 to 2 and selects the view, but only once the server
        // replies.
        waitUntil(() -> "2".equals(like.getBadgeTextView().getText().toString()) && like.isSelected());
        // The server now holds two supports for article 401: the seeded one and this one.
        assertEquals(2, cms.server.filter("supports", "articleId", "401").size());

        like.performClick();
        // Unliking takes the count back to 1 and clears the selection.
        waitUntil(() -> "1".equals(like.getBadgeTextView().getText().toString()) && !like.isSelected());
        assertEquals(1, cms.server.filter("supports", "articleId", "401").size());
    }

    @Test
    public void collectAndUncollectAtTheServer() throws Exception {
        DetailTestSupport.login("reader", "secret");
        ImageTextDetailActivity activity = open();
        View collect = activity.findViewById(R.id.image_bottom_collect);
        // The collect button is disabled until it can act, so each click waits for it to be
        // enabled again.
        waitUntil(collect::isEnabled);

        collect.performClick();
        // Each click flips the collect state at the server: one record after the first click, none
        // after the second.
        waitUntil(() -> cms.server.list("collects").size() == 1 && collect.isEnabled());
        collect.performClick();
        waitUntil(() -> cms.server.list("collects").isEmpty() && collect.isEnabled());
    }

    @Test
    public void shareOpensTheShareGrid() {
        ImageTextDetailActivity activity = open();
        activity.findViewById(R.id.image_bottom_share).performClick();
        Dialog grid = ShadowDialog.getLatestDialog();
        assertTrue(grid instanceof SharePopGridWindow && grid.isShowing());
        // The share grid offers five targets.
        assertEquals(5, ((SharePopGridWindow) grid).shareGrid.getAdapter().getItemCount());
    }

    @Test
    public void configOrderAndSwitchesAreKept() {
        // showTopBar false hides the title bar, and the bottom list orders the share button before
        // the comment box; items left out of that list are hidden.
        DetailTestSupport.config(cms, "{\"newsDetailConfig\":{\"showTopBar\":false,\"bottom\":[\"share_button\",\"comment_box\"]}}");
        ImageTextDetailActivity activity = Robolectric.buildActivity(ImageTextDetailActivity.class,
                DetailTestSupport.detail(ImageTextDetailActivity.class, cms, 401)).setup().get();
        ViewGroup bar = activity.findViewById(R.id.linear_news_bottom_back_bar);
        // The back view stays first and visible whatever the configured order is; the configured
        // items follow it.
        assertEquals(R.id.view_bottom_back, bar.getChildAt(0).getId());
        assertEquals(R.id.linear_share_layout, bar.getChildAt(1).getId());
        assertEquals(R.id.tv_letme_say, bar.getChildAt(2).getId());
        assertEquals(View.VISIBLE, bar.getChildAt(0).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_like_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_collect_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.title_bar).getVisibility());
    }

    @Test
    public void aScreenThatKeepsItsTopBarOpensWithoutADetailConfig() {
        // A null newsDetailConfig still lets BaoLiaoDetailActivity open with its share control
        // shown.
        DetailTestSupport.config(cms, "{\"newsDetailConfig\":null}");
        BaoLiaoDetailActivity activity = Robolectric.buildActivity(BaoLiaoDetailActivity.class,
                DetailTestSupport.detail(BaoLiaoDetailActivity.class, cms, 401)).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_share_layout).getVisibility());
    }

    @Test
    public void loggedOutCollectAndLikeGoToLogin() {
        ImageTextDetailActivity activity = open();
        // Without a login, both collect and like start LoginActivity instead of calling the
        // server.
        activity.findViewById(R.id.image_bottom_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.likeBadgeView).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cms.server.list("collects").isEmpty());
        // The seeded support for article 401 remains and nothing is collected.
        assertEquals(1, cms.server.filter("supports", "articleId", "401").size());
    }
}
