/*
 * Drives the user's comment list through the stub CMS server and Robolectric, once as a navigation
 * tab in the launcher screen and once as a bare fragment. The first test logs in, adds a
 * "usercomment" tab and ten extra comments to the server store, then checks the first page, a
 * footer load-more and a row tap. The second test adds the fragment with no login and expects the
 * empty tip instead of rows.
 */
package com.fenralia.app.appfactory.fragment.collection;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.TestLogin;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.newsmodule.activity.NavigateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserCommentListFragmentTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * The list wraps its adapter in a HeaderViewListAdapter once a header or footer is added, so
     * unwrapping it gives counts and rows without the header and footer views.
     */
    private static ListAdapter rows(XRefreashListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void aLauncherTabListsTheUsersCommentsLoadsMoreAndOpensTheArticle() throws Exception {
        TestLogin.login(RuntimeEnvironment.getApplication(), "reader", "secret");
        cms.server.store.getJSONObject("config").put("navigation",
                JSONObject.parseArray("[{\"title\":\"我的评论\",\"type\":\"usercomment\"}]"));
        // Ten comments for user "1" with ids 400 to 409 are added to the comments already in the
        // store.
        for (int i = 0; i < 10; i++) {
            JSONObject comment = JSONObject.parseObject("{\"userId\":\"1\",\"articleId\":304,\"content\":\"旧评论\",\"createTime\":\"2026-11-01 10:00\"}");
            comment.put("id", 400 + i);
            cms.server.store.getJSONArray("userComments").add(comment);
        }
        NavigateActivity activity = Robolectric.buildActivity(NavigateActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.mCommentListView) != null);
        XRefreashListView list = activity.findViewById(R.id.mCommentListView);
        // The first page is expected to hold 10 rows.
        waitUntil(() -> rows(list).getCount() == 10);
        View first = rows(list).getView(0, null, list);
        // The expected text differs from that of the ten added comments, so the first row comes
        // from comments the store already held.
        assertEquals("记得加衣服", ((TextView) first.findViewById(R.id.comment_content)).getText().toString());
        assertEquals("天气：本周降温", ((TextView) first.findViewById(R.id.comment_article)).getText().toString());

        // A footer tap asks for the next page: 10 rows grow to 12, and the footer is hidden once
        // nothing more remains.
        list.getFooter().performClick();
        waitUntil(() -> rows(list).getCount() == 12);
        assertEquals(View.GONE, list.getFooter().getVisibility());

        // The row view fetched earlier is still wired to open the article, so a tap on it starts
        // an activity.
        first.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loggedOutTheServerRefusesAndTheEmptyTipShows() {
        // No user is saved here, so the request is refused and the fragment falls back to its
        // empty view with the loading view gone.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserCommentListFragment fragment = new UserCommentListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View empty = fragment.findViewById(R.id.mEmptyContent);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无评论", ((TextView) fragment.findViewById(R.id.emptyTipsText)).getText().toString());
        assertEquals(View.GONE, fragment.findViewById(R.id.mLoadingView).getVisibility());
    }
}
