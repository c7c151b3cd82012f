/*
 * Robolectric tests for the points history screen, run against the local CMS server that
 * CmsServerRule provides. The first test signs in, adds ten rows to the server's "scoreLogs"
 * store, then walks the list through its first page, a failed load, the remaining page, the end of
 * the data and a refresh. The second test opens the screen while signed out and checks that the
 * server's refusal leaves an empty list with the loading view hidden. waitUntil polls each
 * condition because the requests finish off the main thread.
 */
package com.fenralia.app.appfactory.activity.integral;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.TestLogin;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.view.XSmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreRecordActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    @Test
    public void listsTheUsersPointsTenAPageUntilTheLastPage() throws Exception {
        TestLogin.login(RuntimeEnvironment.getApplication(), "reader", "secret");
        // Adds ten rows dated days 10 to 19; together with the rows already in the store this
        // comes to 12 entries, which is why the list reaches 12 after the second page.
        for (int day = 10; day < 20; day++) {
            JSONObject row = JSONObject.parseObject("{\"userId\":\"1\",\"type\":\"2\",\"logmessage\":\"阅读文章\",\"limit\":\"+1\"}");
            row.put("date", "2026-11-" + day + " 08:00");
            cms.server.store.getJSONArray("scoreLogs").add(row);
        }
        ScoreRecordActivity activity = Robolectric.buildActivity(ScoreRecordActivity.class).setup().get();
        assertEquals("积分记录", ((TextView) activity.findViewById(com.fenralia.app.reslib.R.id.titlebar_name)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_record);
        XSmartRefreshLayout refresh = activity.findViewById(R.id.mRefreshLayout);
        // Pages hold ten entries, so the first load stops at 10 of the 12.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, activity.findViewById(R.id.mLoadingView).getVisibility());
        // The first entry shown is a -20 row already in the store, not one of the +1 rows added
        // above, so the list keeps the server's order rather than the order of insertion.
        assertEquals("兑换礼品", activity.getRecordAdapter().getData().get(0).logmessage);
        assertEquals("-20", activity.getRecordAdapter().getData().get(0).limit);

        // With the server down this load-more request fails; the next request must still fetch the
        // second page, so a failed load may not advance the page.
        cms.server.stop();
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> !refresh.isLoading());
        // The server comes back on a new port, and the app reads the base URL from this property,
        // so the next request reaches it.
        System.setProperty("cms.base.url", cms.server.start(0));
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // After 12 of 12 entries there is no more data, so autoLoadMore returns false.
        assertFalse(refresh.autoLoadMore());

        assertTrue(refresh.autoRefresh());
        // A refresh goes back to page 1 and replaces the list with its first ten entries, which
        // lets load-more work again.
        waitUntil(() -> activity.getPage() == 1 && list.getAdapter().getItemCount() == 10);
        assertTrue(refresh.autoLoadMore());
    }

    @Test
    public void loggedOutTheServerRefusesAndTheListStaysEmpty() {
        // No login is done here, so the request carries no user and the server refuses it.
        ScoreRecordActivity activity = Robolectric.buildActivity(ScoreRecordActivity.class).setup().get();
        View loading = activity.findViewById(R.id.mLoadingView);
        waitUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_record)).getAdapter().getItemCount());
    }
}
