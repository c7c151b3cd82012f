/*
 * Robolectric tests for the editor that sends new questions and answers to the stub server. The
 * helper write fills title and content and taps the send control at once. Without an
 * interaction_id the editor writes a question and shows the title field. With one it writes an
 * answer under that question and shows its title. A good send finishes the editor; the tests then
 * find the question through search or the answer under question 5. Empty content or no login must
 * send nothing.
 */
package com.torvarex.answer.activity;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static com.torvarex.answer.Answers.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.CmsServerRule;
import com.google.android.answer.R;
import com.torvarex.answer.Answers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RichEditorActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * Sending happens inside this helper, so callers wait for the editor to finish or for a toast
     * instead of tapping send again.
     */
    private static RichEditorActivity write(Intent intent, String title, String content) {
        RichEditorActivity editor = Robolectric.buildActivity(RichEditorActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.edit_title)).setText(title);
        ((EditText) editor.findViewById(R.id.edit_content)).setText(content);
        editor.findViewById(R.id.more_text).performClick();
        return editor;
    }

    @Test
    public void sentQuestionIsStoredAndFound() throws Exception {
        Answers.login(RuntimeEnvironment.getApplication());
        RichEditorActivity editor = write(new Intent(), "新开的游泳馆几点开门", "想周末去");
        assertEquals(View.VISIBLE, editor.findViewById(R.id.edit_title).getVisibility());
        waitUntil(editor::isFinishing);
        assertEquals(1, cms.server.filter("questions", "title", "新开的游泳馆几点开门").size());
        // The seed holds 12 questions, so the new one gets id 13 and records the logged-in reader,
        // user 1, as its author.
        assertEquals("1", cms.server.filter("questions", "id", "13").get(0).getString("userId"));

        QuestionSearchActivity search = Robolectric.buildActivity(QuestionSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.searchText);
        box.setText("游泳馆");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // Requiring item type 0 makes sure the single result is a question row, which holds its
        // title in text_title.
        waitUntil(() -> results.getAdapter().getItemCount() == 1 && results.getAdapter().getItemViewType(0) == 0);
        assertEquals("新开的游泳馆几点开门", ((TextView) row(results, 0, R.id.text_title)).getText().toString());
    }

    @Test
    public void sentAnswerIsStoredAndListedUnderItsQuestion() throws Exception {
        Answers.login(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().putExtra("interaction_id", 5).putExtra("questionTitle", "本地医院问题 5");
        RichEditorActivity editor = write(intent, "", "周日上午也有门诊");
        assertEquals("本地医院问题 5", ((TextView) editor.findViewById(R.id.text_question_title)).getText().toString());
        waitUntil(editor::isFinishing);

        AnswerListActivity question = Robolectric.buildActivity(AnswerListActivity.class, new Intent().putExtra("interaction_id", 5)).setup().get();
        RecyclerView list = question.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is the new answer, listed with the reader's nickname from the login.
        assertEquals("周日上午也有门诊", ((TextView) row(list, 1, R.id.text_content)).getText().toString());
        assertEquals("读者", ((TextView) row(list, 1, R.id.text_nickname)).getText().toString());
    }

    @Test
    public void emptyTextOrNoLoginSendsNothing() {
        // With empty content the editor shows 请输入内容 and stays open, without sending.
        RichEditorActivity empty = write(new Intent(), "只有标题", "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        // No user is saved in this test, so the send is refused with the login prompt.
        RichEditorActivity loggedOut = write(new Intent(), "标题", "内容");
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loggedOut.isFinishing());
        // Still 12 questions, the seed count, so neither attempt stored anything.
        assertEquals(12, cms.server.list("questions").size());
    }
}
