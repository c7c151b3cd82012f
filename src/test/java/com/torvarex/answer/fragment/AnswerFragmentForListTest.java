/*
 * Drives the questions list against the stub server that the rule starts for each test, all under
 * Robolectric. openTab builds the launcher activity, waits for the tab strip, switches to the
 * second tab and waits for the first page of ten rows. It stores the activity and the list in
 * fields that tap and the tests read afterwards, so every test that uses them calls openTab first.
 * The tests cover paging through a failing and then restored route, keyword search, where row
 * clicks lead before and after login, follow state kept on the server, and the block and report
 * sheet.
 */
package com.torvarex.answer.fragment;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static com.torvarex.answer.Answers.row;
import static com.torvarex.answer.Answers.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.CmsServerRule;
import com.fenralia.app.appfactory.activity.sign.LoginActivity;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.cmsstub.AnswerRoutes;
import com.fenralia.live.component.view.XSmartRefreshLayout;
import com.google.android.answer.R;
import com.torvarex.answer.Answers;
import com.torvarex.answer.activity.AnswerDetailActivity;
import com.torvarex.answer.activity.AnswerListActivity;
import com.torvarex.answer.activity.QuestionSearchActivity;
import com.torvarex.answer.activity.RichEditorActivity;
import com.torvarex.answer.utils.BlockUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AnswerFragmentForListTest {
    /**
     * Each test gets its own stub server; tests change its routes and read its stored lists
     * through cms.server.
     */
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * Set by openTab and read by tap; both fields stay null until openTab runs.
     */
    private NavigateActivity activity;
    private RecyclerView list;

    /** Opens the launcher's questions tab and waits for the first page. */
    private AnswerFragmentForList openTab() {
        // setup() takes the activity through create, start and resume, so the tab strip exists
        // before it is looked up.
        activity = Robolectric.buildActivity(NavigateActivity.class).setup().get();
        LinearLayout tabs = activity.findViewById(com.fenralia.app.newsmodule.R.id.navigate_tabs);
        // The tabs are added asynchronously, so the test waits for two children before it reads
        // index 1.
        waitUntil(() -> tabs.getChildCount() == 2);
        assertEquals("问答", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        // Index 1 of the manager's fragments is taken as the questions fragment that the click
        // added.
        AnswerFragmentForList fragment = (AnswerFragmentForList) activity.getSupportFragmentManager().getFragments().get(1);
        list = fragment.requireView().findViewById(R.id.recyclerView);
        // Ten rows is the stub's first page; the load-more steps below count on from this.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        return fragment;
    }

    /**
     * Clicks the view with the given id in the row at that position and returns the next intent
     * the activity started. Each call takes one intent off the shadow's queue.
     */
    private Intent tap(int position, int id) {
        row(list, position, id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherTabListsQuestionsPageByPage() {
        AnswerFragmentForList fragment = openTab();
        assertEquals("本地电影问题 12", ((TextView) row(list, 0, R.id.text_title)).getText().toString());
        assertEquals("作者: 有停车位，在地下一层。", ((TextView) row(list, 0, R.id.text_hot_reply)).getText().toString());
        XSmartRefreshLayout refresh = fragment.requireView().findViewById(R.id.refreshLayout);
        // Every request to the questions route now throws, so this load-more fails; waiting until
        // loading stops shows that the failure ends the load without adding rows.
        cms.server.route("/api/answer/questions", p -> { throw new IllegalStateException("down"); });
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> !refresh.isLoading());
        // Registering the stub routes again restores the endpoint, and the second load-more
        // appends the last two questions: 10 + 2 = 12.
        AnswerRoutes.register(cms.server);
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void searchScreenFindsQuestionsByKeyword() {
        QuestionSearchActivity search = Robolectric.buildActivity(QuestionSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.searchText);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        box.setText("公交");
        // Sends the search editor action that the keyboard's search key would send, which starts
        // the keyword query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The lone item must also have view type 0, so a single item of another type does not end
        // the wait.
        waitUntil(() -> results.getAdapter().getItemCount() == 1 && results.getAdapter().getItemViewType(0) == 0);
        assertEquals("本地公交问题 3", ((TextView) row(results, 0, R.id.text_title)).getText().toString());
        search.findViewById(R.id.text_finish).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void rowsOpenTheQuestionTheHotReplyAndTheWritersAfterLogin() throws Exception {
        openTab();
        Intent question = tap(0, R.id.text_title);
        assertEquals(AnswerListActivity.class.getName(), question.getComponent().getClassName());
        assertEquals(12, question.getIntExtra("interaction_id", -1));
        row(list, 0, R.id.text_hot_reply);
        // A click on the whole row opens the hot reply's detail (answer 2), while the title opened
        // the question itself (interaction 12).
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(2, reply.getIntExtra("ANSWER_ID", -1));
        // Logged out, answering, following and asking each open the login screen instead.
        assertEquals(LoginActivity.class.getName(), tap(0, R.id.btn_answer_question).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(0, R.id.btn_focus_option).getComponent().getClassName());
        activity.findViewById(R.id.btn_ask_question).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After login the same answer button opens the rich editor for question 12.
        Answers.login(activity);
        Intent answer = tap(0, R.id.btn_answer_question);
        assertEquals(RichEditorActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(12, answer.getIntExtra("interaction_id", -1));
        activity.findViewById(R.id.btn_ask_question).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(RichEditorActivity.class.getName(), ask.getComponent().getClassName());
        // A question asked from the toolbar button carries no interaction id, unlike an answer to
        // row 0.
        assertFalse(ask.hasExtra("interaction_id"));
    }

    @Test
    public void followTogglesOnTheServer() throws Exception {
        openTab();
        Answers.login(activity);
        TextView follow = (TextView) row(list, 0, R.id.btn_focus_option);
        follow.performClick();
        // The first click adds one entry to the server's questionFollows list, and the button's
        // label changes after it; the second click empties the list again.
        waitUntil(() -> cms.server.list("questionFollows").size() == 1);
        // The row is looked up again on each poll, because rebinding can swap the views held by
        // the row.
        waitUntil(() -> "已关注".equals(((TextView) row(list, 0, R.id.btn_focus_option)).getText().toString()));
        row(list, 0, R.id.btn_focus_option).performClick();
        waitUntil(() -> cms.server.list("questionFollows").isEmpty());
    }

    @Test
    public void bottomSheetBlocksOrReports() {
        AnswerFragmentForList fragment = openTab();
        // The option icon opens a bottom sheet. Choosing the block entry drops the row at once (10
        // to 9) and adds question id 12 to the stored block list.
        row(list, 0, R.id.image_option).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不想看此条");
        assertEquals(9, list.getAdapter().getItemCount());
        assertTrue(BlockUtils.getUserBlockedList(activity).contains("12"));
        XSmartRefreshLayout refresh = fragment.requireView().findViewById(R.id.refreshLayout);
        // A refresh fetches the first page again; the blocked question stays filtered out, so nine
        // rows remain and the next question moves to the top.
        refresh.autoRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 9
                && "本地地铁问题 11".equals(((TextView) row(list, 0, R.id.text_title)).getText().toString()));

        row(list, 0, R.id.image_option).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        // The reason dialog is posted to the main looper, so the looper is idled before the latest
        // dialog is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((AlertDialog) reasons).getListView().performItemClick(null, 0, 0);
        waitUntil(() -> cms.server.list("reports").size() == 1);
        assertEquals("2", cms.server.list("reports").get(0).getString("targetUserId"));
        assertEquals("垃圾广告", cms.server.list("reports").get(0).getString("reason"));
    }
}
