/*
 * Robolectric tests for the question page against the stub CMS server: the header, answer paging,
 * opening one answer, following the question, writing an answer, block and report. The helper open
 * starts the page for a question id and waits until the follow button and reply count have text,
 * which marks the question as loaded. Answers.row lays the RecyclerView out and returns a view
 * from one row, and tapText clicks dialog entries by their label. Tests seed answers or logins
 * before opening, or swap routes mid-test to make a page fail.
 */
package com.torvarex.answer.activity;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static com.torvarex.answer.Answers.row;
import static com.torvarex.answer.Answers.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.cmsstub.AnswerRoutes;
import com.fenralia.live.component.view.XSmartRefreshLayout;
import com.google.android.answer.R;
import com.torvarex.answer.Answers;
import com.torvarex.answer.utils.BlockUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnswerListActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    private AnswerListActivity open(int questionId) {
        Intent intent = new Intent().putExtra("interaction_id", questionId);
        AnswerListActivity activity = Robolectric.buildActivity(AnswerListActivity.class, intent).setup().get();
        // The reply count view may not exist before the question arrives, so it is checked for
        // null before its text is read.
        waitUntil(() -> ((TextView) activity.findViewById(R.id.text_focus_question)).getText().length() > 0
                && activity.findViewById(R.id.text_reply_count) != null
                && ((TextView) activity.findViewById(R.id.text_reply_count)).getText().length() > 0);
        return activity;
    }

    private static String text(AnswerListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headerAndAnswersPageByPageAndAnAnswerInFull() {
        // Adds ten answers, ids 10 to 19, to question 12; the header then counts 12 answers.
        for (int i = 10; i < 20; i++) {
            JSONObject answer = new JSONObject();
            answer.put("id", i);
            answer.put("interactionId", 12);
            answer.put("content", "回答 " + i);
            answer.put("nickname", "读者");
            cms.server.store.getJSONArray("answers").add(answer);
        }
        AnswerListActivity activity = open(12);
        assertEquals("本地电影问题 12", text(activity, R.id.text_title_2));
        assertEquals("想了解一下电影的情况。", text(activity, R.id.text_content));
        assertEquals("0 人关注", text(activity, R.id.text_like));
        assertEquals("1 浏览", text(activity, R.id.text_comment));
        assertEquals("回答  12", text(activity, R.id.text_reply_count));
        assertEquals("关注问题", text(activity, R.id.text_focus_question));

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Item counts run one above the answers shown: 11 for a first page of ten, 13 once all
        // twelve are in. Position 0 is therefore not an answer, and position 1 holds answer 19.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        XSmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // The first load-more fails through this throwing handler; the spinner must stop before
        // the working routes are back.
        cms.server.route("/api/answer/list", p -> { throw new IllegalStateException("down"); });
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> !refresh.isLoading());
        AnswerRoutes.register(cms.server);
        // The retry after a failure must fetch the missing page, giving the two remaining answers.
        refresh.autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("回答 19", ((TextView) row(list, 1, R.id.text_content)).getText().toString());

        // Tapping an answer row opens its detail with the answer id and the question id as int
        // extras; the detail loads the answer text and question title on its own.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(19, next.getIntExtra("ANSWER_ID", -1));
        assertEquals(12, next.getIntExtra("INTERACTION_ID", -1));
        AnswerDetailActivity detail = Robolectric.buildActivity(AnswerDetailActivity.class, next).setup().get();
        waitUntil(() -> "回答 19".equals(((TextView) detail.findViewById(R.id.text_content)).getText().toString()));
        assertEquals("本地电影问题 12", ((TextView) detail.findViewById(R.id.text_question_title)).getText().toString());
    }

    @Test
    public void loggedInUserFollowsUnfollowsAndWritesAnAnswer() throws Exception {
        Answers.login(org.robolectric.RuntimeEnvironment.getApplication());
        AnswerListActivity activity = open(12);
        // Following shows a waiting dialog, stores one questionFollows record for user 1 and
        // closes the dialog; a second tap removes the record.
        activity.findViewById(R.id.text_focus_question).performClick();
        waitUntil(() -> "已关注".equals(text(activity, R.id.text_focus_question)));
        assertEquals(1, cms.server.filter("questionFollows", "userid", "1").size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.text_focus_question).performClick();
        waitUntil(() -> "关注问题".equals(text(activity, R.id.text_focus_question)));
        assertTrue(cms.server.list("questionFollows").isEmpty());

        // The write button passes the question id and title to the editor, which then writes an
        // answer rather than a new question.
        activity.findViewById(R.id.text_add_answer).performClick();
        Intent write = shadowOf(activity).getNextStartedActivity();
        assertEquals(RichEditorActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(12, write.getIntExtra("interaction_id", -1));
        assertEquals("本地电影问题 12", write.getStringExtra("questionTitle"));
    }

    @Test
    public void failedFollowClosesTheWaitingDialog() {
        // A saved user with a token the stub refuses makes the follow request fail; the dialog
        // shown at the tap must close and the label must stay unchanged.
        UserInfo.saveUserInfo("{\"userid\":\"1\",\"token\":\"stale\"}", org.robolectric.RuntimeEnvironment.getApplication());
        AnswerListActivity activity = open(12);
        activity.findViewById(R.id.text_focus_question).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> "未知错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("关注问题", text(activity, R.id.text_focus_question));
    }

    @Test
    public void theMenuWaitsForTheQuestion() {
        // Question 999 is not in the seed, so loading ends with no question. The option menu must
        // then open no dialog at all.
        AnswerListActivity activity = Robolectric.buildActivity(AnswerListActivity.class, new Intent().putExtra("interaction_id", 999)).setup().get();
        waitUntil(() -> activity.findViewById(R.id.mLoadingView).getVisibility() == View.GONE);
        activity.findViewById(R.id.image_option_activity).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void blockGivesResult10011AndReportReachesTheServer() {
        AnswerListActivity activity = open(11);
        // 不想看此条 blocks question 11: the page sets result code 10011 and adds "11" to the stored
        // block list.
        activity.findViewById(R.id.image_option_activity).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不想看此条");
        assertEquals(10011, shadowOf(activity).getResultCode());
        assertTrue(BlockUtils.getUserBlockedList(activity).contains("11"));

        activity.findViewById(R.id.image_option_activity).performClick();
        // 举报 opens a list of reasons; entry 1 sends 色情低俗 as the reason of a new report on the
        // server.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitUntil(() -> cms.server.list("reports").size() == 1);
        assertEquals("色情低俗", cms.server.list("reports").get(0).getString("reason"));
    }
}
