/*
 * Exercises the reply list dialog for a single comment against the stub CMS: the first page and
 * load-more, posting a reply, a page landing after dismissal, and a failed page. open builds a
 * parcelable comment with id 1, shows the dialog in a bare FragmentActivity and returns its list,
 * keeping the dialog in a field so tests can reach its refresh layout. Pages arrive on other
 * threads, so every check on rows waits through CmsServerRule.waitUntil.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static com.fenralia.app.newsmodule.NewsScreens.row;
import static com.fenralia.app.newsmodule.NewsScreens.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.CmsServerRule;
import com.fenralia.app.newsmodule.NewsScreens;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.view.XSmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReplyListDialogFragmentTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * Set by open, which each test calls before using it.
     */
    private ReplyListDialogFragment dialog;

    private RecyclerView open() {
        NewsCommentItem comment = new NewsCommentItem();
        comment.commentid = 1;
        comment.content = "花展很漂亮";
        comment.nickname = "作者";
        Bundle args = new Bundle();
        args.putParcelable("NEWS_COMMENT_ITEM", comment);
        dialog = new ReplyListDialogFragment();
        dialog.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.show(activity.getSupportFragmentManager(), "replies");
        // Makes show take effect at once, so requireView has a view to return.
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog.requireView().findViewById(R.id.mRecyclerView);
    }

    private long repliesAtServer() {
        // Counts stored comments whose parentid is 1, the comment the dialog was opened for.
        return cms.server.filter("comments", "parentid", "1").size();
    }

    @Test
    public void listsTheRepliesPageByPageAndPostsOne() throws Exception {
        NewsScreens.login("reader", "secret");
        RecyclerView list = open();
        XSmartRefreshLayout refresh = dialog.requireView().findViewById(R.id.mRefreshLayout);
        // Row 0 holds the parent comment; the first load gives 7 items and the next page adds one,
        // to 8.
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("花展很漂亮", ((TextView) row(list, 0).findViewById(R.id.comment_content)).getText().toString());
        assertEquals("回复 1", ((TextView) row(list, 2).findViewById(R.id.comment_content)).getText().toString());

        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> list.getAdapter().getItemCount() == 8);
        // A second autoLoadMore returns false, so no more loading starts after the last page.
        assertFalse(refresh.autoLoadMore());

        // Replying to row 0 stores a seventh reply under comment 1 with the logged-in reader's
        // nickname, and the list reloads to 7 items.
        row(list, 0).findViewById(R.id.comment_reply).performClick();
        send("同感");
        waitUntil(() -> repliesAtServer() == 7 && list.getAdapter().getItemCount() == 7);
        assertEquals("读者", cms.server.filter("comments", "content", "同感").get(0).getString("nickname"));
    }

    @Test
    public void aPageArrivingAfterTheDialogClosedIsDropped() {
        List<Throwable> crashes = new ArrayList<>();
        // Exceptions thrown on this thread are collected, so a page handled after dismiss fails
        // the assertion rather than the run; the handler is cleared in finally.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            open();
            dialog.dismiss();
            long end = System.currentTimeMillis() + 3000;
            // Lets 3 seconds pass so a page requested before dismissal has time to arrive.
            waitUntil(() -> System.currentTimeMillis() > end);
            assertEquals(List.of(), crashes);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void aFailedPageTurnsLoadMoreOffAndKeepsTheRows() {
        RecyclerView list = open();
        XSmartRefreshLayout refresh = dialog.requireView().findViewById(R.id.mRefreshLayout);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        // Stopping the server makes the next page fail; load-more is then switched off and the 7
        // rows already shown remain.
        cms.server.stop();
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> !refresh.isLoading());
        assertFalse(refresh.autoLoadMore());
        assertEquals(7, list.getAdapter().getItemCount());
    }
}
