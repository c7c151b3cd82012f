/*
 * Tests the browse history screen against the stub CMS server with user "1" logged in. The list
 * mixes date header rows with history rows, and keyword search goes through the keyboard's search
 * action. One test covers load-more that keeps the keyword and asks for a failed page again after
 * a 500 reply. Other tests cover edit mode, which deletes checked rows or clears all of the user's
 * history after a dialog is confirmed. historyOf reads the server store to check what was really
 * removed or added.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static com.fenralia.app.newsmodule.NewsScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.HistorySectionBean;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.cmsstub.CmsServer;
import com.fenralia.cmsstub.HistoryRoutes;
import com.fenralia.live.component.view.XSmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryListActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * The user is saved before the activity is built, so its first request already asks for user
     * "1"'s history.
     */
    private BrowseHistoryListActivity open() {
        UserInfo.saveUserInfo("{\"userid\":\"1\",\"token\":\"t\"}", RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(BrowseHistoryListActivity.class).setup().get();
    }

    private static RecyclerView list(BrowseHistoryListActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    @SuppressWarnings("unchecked")
    private static List<HistorySectionBean> rows(BrowseHistoryListActivity activity) {
        // The adapter is typed with wildcards, so its data is cast through List<?> to the section
        // bean list.
        return (List<HistorySectionBean>) (List<?>) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list(activity).getAdapter()).getData();
    }

    /**
     * Confirms the latest dialog by clicking its right-hand button.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
    }

    private long historyOf(String userid) {
        return cms.server.filter("history", "userid", userid).size();
    }

    @Test
    public void listsByDateSearchesAndOpensARow() {
        BrowseHistoryListActivity activity = open();
        RecyclerView list = list(activity);
        // The 5 rows are user "1"'s 3 records plus 2 date headers. Row 0 is a header, row 1 is a
        // record and row 2 is the next header.
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("2026-12-16", rows(activity).get(0).header);
        assertEquals("地铁新线今日开通", rows(activity).get(1).t.title);
        assertEquals("2026-12-15", rows(activity).get(2).header);

        EditText input = activity.findViewById(R.id.keywordInput);
        input.setText("花展");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // Opening a row passes its article to the detail screen and records the visit again. The
        // wait looks for a newer created_at on source 101, while the user's record count stays 3.
        row(list, 2).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/a/101", ((com.fenralia.app.model.news.ArticleItem) opened.getParcelableExtra(ArticleDetailActivity.EXTRA_ARTICLE)).getUrl());
        waitUntil(() -> cms.server.filter("history", "userid", "1").stream()
                .anyMatch(h -> h.getString("source_id").equals("101") && h.getString("created_at").compareTo("2026-12-17") > 0));
        assertEquals(3, historyOf("1"));
    }

    @Test
    public void loadingMoreKeepsTheSearchAndAsksAFailedPageAgain() {
        // Twenty "花展" records for user "1" are added (ids 100 to 119, source ids 200 to 219). With
        // the 3 seeded records that makes 23, so the first page shows 20 records.
        for (int i = 0; i < 20; i++) {
            cms.server.store.getJSONArray("history").add(JSONObject.parseObject("{\"id\":" + (100 + i)
                    + ",\"userid\":\"1\",\"source_id\":\"" + (200 + i) + "\",\"type\":\"1\",\"title\":\"花展 " + i
                    + "\",\"created_at\":\"2026-12-14 08:" + (10 + i) + ":00\"}"));
        }
        BrowseHistoryListActivity activity = open();
        XSmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        waitUntil(() -> items(activity) == 20);
        EditText input = activity.findViewById(R.id.keywordInput);
        input.setText("花展");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search reloads a page of 20 records; the wait checks that every record row contains
        // the keyword, while headers are skipped.
        waitUntil(() -> items(activity) == 20 && rows(activity).stream().allMatch(r -> r.isHeader || r.t.title.contains("花展")));

        // With the list route failing, load-more ends without adding rows. HistoryRoutes.register
        // restores the route, and the retry asks for the same page, bringing 20 to 22 matches.
        cms.server.route("/api/history/list", p -> CmsServer.fail(500, "busy"));
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> !refresh.isLoading());
        HistoryRoutes.register(cms.server);
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> items(activity) == 22);

        // A further load returns nothing, after which autoLoadMore refuses to start.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> !refresh.isLoading());
        assertFalse(refresh.autoLoadMore());
        // Clearing the keyword restarts from page one of all history: 20 records, then 23 after
        // one more load.
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> items(activity) == 20);
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> items(activity) == 23);
    }

    /**
     * Counts record rows only, leaving out the date headers.
     */
    private static long items(BrowseHistoryListActivity activity) {
        return rows(activity).stream().filter(r -> !r.isHeader).count();
    }

    @Test
    public void editModeDeletesTheSelectedRowsAndClearEmptiesTheList() {
        BrowseHistoryListActivity activity = open();
        RecyclerView list = list(activity);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        // The title bar button toggles edit mode: the bottom bar with delete and clear appears,
        // and the button text changes.
        activity.findViewById(R.id.titlebar_more_container).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_funcation).getVisibility());
        assertEquals("取消", ((TextView) activity.findViewById(R.id.more_text)).getText().toString());

        // Row 1 is the first record, since row 0 is a header. In edit mode its checkbox is
        // visible, and a tap checks it, so the delete label shows a count of 1.
        View first = row(list, 1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.cb).getVisibility());
        first.performClick();
        assertTrue(((CheckBox) first.findViewById(R.id.cb)).isChecked());
        TextView delete = activity.findViewById(R.id.tv_delete);
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        confirm();
        // After the confirm, the server holds 2 records for user "1" and the list drops from 5
        // rows to 3.
        waitUntil(() -> historyOf("1") == 2 && list.getAdapter().getItemCount() == 3);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // Clear removes every record of user "1" after the confirm, leaving no data and a single
        // empty-view item. User "2"'s record stays.
        activity.findViewById(R.id.tv_click_clear).performClick();
        confirm();
        waitUntil(() -> historyOf("1") == 0 && rows(activity).isEmpty());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, historyOf("2"));
    }

    @Test
    public void deletingWithNothingSelectedAsksForASelection() {
        BrowseHistoryListActivity activity = open();
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 5);
        activity.findViewById(R.id.titlebar_more_container).performClick();
        // Delete with nothing checked only shows a toast: no dialog opens and no record is
        // removed.
        activity.findViewById(R.id.tv_delete).performClick();
        assertEquals("请选择需要删除的记录", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(3, historyOf("1"));
    }
}
