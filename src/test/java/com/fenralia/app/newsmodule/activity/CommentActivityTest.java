/*
 * Exercises the article comment screen under Robolectric against the mock server. open starts
 * CommentActivity for article 101 and every test waits for its two seeded comment rows. One test
 * posts twice while logged in and checks both the list and the server store. Another posts while
 * logged out, and a third opens the replies dialog from a comment's reply control.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static com.fenralia.app.newsmodule.NewsScreens.row;
import static com.fenralia.app.newsmodule.NewsScreens.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.CmsServerRule;
import com.fenralia.app.appfactory.activity.sign.LoginActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.NewsScreens;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.ReplyListDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * Only the article's id and title are set; the id selects which comments the screen loads.
     */
    private static CommentActivity open() {
        ArticleItem article = new ArticleItem();
        article.id = 101;
        article.title = "城市新闻 春季花展开幕";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("data", article);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /**
     * Reads the text of the TextView with the given id in the row at that list position.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheArticlesCommentsAndPostsOne() throws Exception {
        // Logs in first, because posting while logged out opens the login screen instead.
        NewsScreens.login("reader", "secret");
        CommentActivity activity = open();
        assertEquals("评论", activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.commentList);
        // Comments load in the background; the article starts with two shown rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("周末去看看", text(list, 0, R.id.comment_content));
        // The second row's reply control shows its reply count, six here.
        assertEquals("回复 6", text(list, 1, R.id.comment_reply));

        activity.findViewById(R.id.commentInput).performClick();
        send("期待明年");
        // The posted comment is added at the top, so the list grows from 2 to 3 and row 0 holds
        // the new text.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("期待明年", text(list, 0, R.id.comment_content));
        // The poster's name on the new row is the one shown for the reader account.
        assertEquals("读者", text(list, 0, R.id.comment_name));
        // The store holds 9 comments before any post, as the logged-out test checks, so one post
        // makes 10.
        assertEquals(10, cms.server.list("comments").size());

        activity.findViewById(R.id.commentInput).performClick();
        send("再去一次");
        // A second post again goes to the top, taking the list to 4.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("再去一次", text(list, 0, R.id.comment_content));
    }

    @Test
    public void postingWhileLoggedOutOpensLoginAndPostsNothing() {
        CommentActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.commentList);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.commentInput).performClick();
        send("期待明年");
        // With no login the post is not sent and LoginActivity is started.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The store keeps its 9 comments.
        assertEquals(9, cms.server.list("comments").size());
    }

    @Test
    public void aCommentsReplyControlOpensItsReplies() {
        CommentActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.commentList);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is the comment whose reply control read 回复 6.
        row(list, 1).findViewById(R.id.comment_reply).performClick();
        // Runs the pending fragment commit so the dialog is attached and can be found under the
        // tag "replies".
        activity.getSupportFragmentManager().executePendingTransactions();
        ReplyListDialogFragment replies = (ReplyListDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("replies");
        assertNotNull(replies);
        // requireView works here only because the commit above has already created the dialog's
        // view.
        RecyclerView replyList = replies.requireView().findViewById(R.id.mRecyclerView);
        // The replies also load in the background; the dialog's list settles at seven items.
        waitUntil(() -> replyList.getAdapter().getItemCount() == 7);
    }
}
