/*
 * Tests the mine screen: a white title bar, a two-page ViewPager2 with its own tab indicator,
 * organisations with unread counts, organisation member lists, and the server's message when
 * logged out. login asks the stub for a session and saves the returned user data before any
 * activity is built. shownList reaches into a pager page for its list, and row returns the item
 * view at a position. Both throw if the holder is not bound yet, which is why the tests wait
 * first.
 */
package com.torvarex.project.yunfu.activity;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.torvarex.project.yunfu.view.YunFuMineIndicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YunFuMineActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * blockingFirst waits for the login response; the meta string under data is then saved as the
     * current user.
     */
    static void login(String account, String password) throws Exception {
        String answer = DataInvokeUtil.getLanmeLorApi().login(account, password).blockingFirst().string();
        UserInfo.saveUserInfo(JSON.parseObject(answer).getJSONObject("data").getString("meta"), RuntimeEnvironment.getApplication());
    }

    static RecyclerView shownList(YunFuMineActivity activity, int page) {
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // ViewPager2 holds its pages in an inner RecyclerView, its first child; the page's holder
        // contains that page's own list.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(page).itemView.findViewById(R.id.recyclerView);
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void whiteBarWithTwoTabsThatSwipeAndTapSwitch() throws Exception {
        login("reader", "secret");
        YunFuMineActivity activity = Robolectric.buildActivity(YunFuMineActivity.class).setup().get();
        assertEquals("我的", ((TextView) activity.findViewById(R.id.titlebar_name)).getText().toString());
        // The title bar background must be opaque white.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) activity.findViewById(R.id.title_bar).getBackground()).getColor());
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        YunFuMineIndicator indicator = activity.findViewById(R.id.indicator);
        assertTrue(indicator.getTabs().get(0).isSelected());

        // A fake drag to the left by 70% of the width passes half the page, so the pager settles
        // on page 1. The test waits for the idle state before it checks the indicator.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        waitUntil(() -> pager.getCurrentItem() == 1 && pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE);
        assertTrue(indicator.getTabs().get(1).isSelected());

        // Tapping tab 0 brings both the pager and the indicator back to index 0.
        indicator.getTabs().get(0).performClick();
        waitUntil(() -> pager.getCurrentItem() == 0 && indicator.getSelectedIndex() == 0);
    }

    @Test
    public void eachOrganisationWithItsUnreadCountOpensItsApplications() throws Exception {
        login("reader", "secret");
        YunFuMineActivity activity = Robolectric.buildActivity(YunFuMineActivity.class).setup().get();
        // Two organisations load; the test also waits for row 1 to be bound before reading both
        // badges.
        waitUntil(() -> shownList(activity, 0).getAdapter().getItemCount() == 2);
        RecyclerView list = shownList(activity, 0);
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        TextView count = row(list, 0).findViewById(R.id.unReadMsgCount);
        assertEquals("第一党支部", ((TextView) row(list, 0).findViewById(R.id.orgName)).getText().toString());
        assertEquals("2", count.getText().toString());
        assertEquals("1", ((TextView) row(list, 1).findViewById(R.id.unReadMsgCount)).getText().toString());

        // Clicking a row hides its unread badge at once and opens that organisation's message list
        // with id o1.
        row(list, 0).performClick();
        assertEquals(View.GONE, count.getVisibility());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(YunFuOrgMsgListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("o1", opened.getStringExtra(YunFuOrgMsgListActivity.ORG_ID));
    }

    @Test
    public void myOrganisationsWithTheirMembers() throws Exception {
        login("reader", "secret");
        YunFuMineActivity activity = Robolectric.buildActivity(YunFuMineActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // The jump has no animation; the test then waits for page 1's holder to be bound.
        pager.setCurrentItem(1, false);
        waitUntil(() -> ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1) != null);
        // Five items: a header for the first organisation (2 people), its two members, then a
        // header for the second (1 person) and its member. Headers are plain TextViews and member
        // rows hold a nickName view.
        waitUntil(() -> shownList(activity, 1).getAdapter().getItemCount() == 5);
        RecyclerView list = shownList(activity, 1);
        waitUntil(() -> list.findViewHolderForAdapterPosition(3) != null);
        assertEquals("第一党支部（2 人）", ((TextView) row(list, 0)).getText().toString());
        assertEquals("作者", ((TextView) row(list, 2).findViewById(R.id.nickName)).getText().toString());
        assertEquals("青年志愿队（1 人）", ((TextView) row(list, 3)).getText().toString());
    }

    @Test
    public void loggedOutShowsTheServersRefusal() {
        // With no login, page 0 shows the server's refusal text in its tip view.
        YunFuMineActivity activity = Robolectric.buildActivity(YunFuMineActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        waitUntil(() -> ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0) != null);
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView;
        TextView tip = page.findViewById(R.id.tipText);
        waitUntil(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("请先登录", tip.getText().toString());
    }
}
