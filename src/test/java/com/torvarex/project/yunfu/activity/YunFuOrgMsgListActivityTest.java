/*
 * Robolectric tests of the activity that lists an organisation's membership applications, run
 * against the server held by CmsServerRule; the rule is an instance field, so JUnit makes a new
 * one for each test. Each test logs in with YunFuMineActivityTest.login and opens the activity for
 * organisation o1 through open, which waits until the list is loaded. It then reads row views with
 * row and text. The server's records are read and changed directly through application, so a test
 * can check what a tap stored or change a record behind the activity's back.
 */
package com.torvarex.project.yunfu.activity;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static com.torvarex.project.yunfu.activity.YunFuMineActivityTest.login;
import static com.torvarex.project.yunfu.activity.YunFuMineActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.newsmodule.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class YunFuOrgMsgListActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * Passes the organisation id and a fixed name as extras, and returns only once the adapter
     * holds exactly rows entries.
     */
    private RecyclerView open(String orgId, int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YunFuOrgMsgListActivity.class)
                .putExtra(YunFuOrgMsgListActivity.ORG_ID, orgId).putExtra(YunFuOrgMsgListActivity.ORG_NAME, "第一党支部");
        YunFuOrgMsgListActivity activity = Robolectric.buildActivity(YunFuOrgMsgListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Loading is asynchronous, so two waits are needed. The first waits for the adapter's
        // count. The second waits for the last row's holder to be bound, since row reads views
        // from bound holders. With rows 0 the second condition is true at once.
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
        waitUntil(() -> rows == 0 || list.findViewHolderForAdapterPosition(rows - 1) != null);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the server's yunfuApplications record whose id matches, taking the first match without
     * a copy, so a put on the result changes what the activity will later load or send against.
     */
    private JSONObject application(String id) {
        return cms.server.filter("yunfuApplications", "id", id).get(0);
    }

    @Test
    public void rowsShowApplicantStatusAndTimelineAndAgreeChangesThePendingOne() throws Exception {
        login("reader", "secret");
        RecyclerView list = open("o1", 3);
        assertEquals("小张", text(row(list, 0), R.id.userName));
        assertEquals("张明 13900000001 党员\n申请加入：第一党支部", text(row(list, 0), R.id.userInfo));
        assertEquals("同意", text(row(list, 0), R.id.agree));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.agreeDate).getVisibility());
        assertEquals("2026-12-10 09:00 提交申请", text(row(list, 0), R.id.applyDate));
        assertEquals("已同意", text(row(list, 1), R.id.agree));
        assertEquals("2026-12-09 10:00 由 读者 审核通过", text(row(list, 1), R.id.agreeDate));
        assertEquals("已拒绝", text(row(list, 2), R.id.agree));
        // Opening the list as the organisation's administrator has cleared the waitRead flag on
        // a1. In the last test a refused viewer leaves it true.
        assertFalse(application("a1").getBooleanValue("waitRead"));

        // Row 0 is the pending application a1. Tapping 同意 must store userStatus 1 on the server
        // and turn the row to 已同意, with a now visible audit line naming the reader.
        row(list, 0).findViewById(R.id.agree).performClick();
        waitUntil(() -> text(row(list, 0), R.id.agree).equals("已同意"));
        assertEquals("1", application("a1").getString("userStatus"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.agreeDate).getVisibility());
        assertTrue(text(row(list, 0), R.id.agreeDate).endsWith("由 读者 审核通过"));
    }

    @Test
    public void agreeingToAnApplicationAuditedMeanwhileIsRefused() throws Exception {
        login("reader", "secret");
        RecyclerView list = open("o1", 3);
        // The record is marked audited (userStatus 2) on the server after the list was shown, so
        // the row still offers 同意 when tapped. The activity must refuse with a toast and leave
        // both the row and the stored status unchanged.
        application("a1").put("userStatus", "2");
        row(list, 0).findViewById(R.id.agree).performClick();
        waitUntil(() -> "该申请已审核".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("同意", text(row(list, 0), R.id.agree));
        assertEquals("2", application("a1").getString("userStatus"));
    }

    @Test
    public void onlyTheOrganisationsAdministratorSeesItsApplications() throws Exception {
        login("writer", "secret2");
        RecyclerView list = open("o1", 0);
        // The tip view is a sibling of the list inside the list's parent, not part of any row.
        // Since open returns at once for 0 rows, the tip's appearance is awaited separately.
        TextView tip = ((View) list.getParent()).findViewById(R.id.tipText);
        waitUntil(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("无权查看该组织的申请", tip.getText().toString());
        assertTrue(application("a1").getBooleanValue("waitRead"));
    }
}
