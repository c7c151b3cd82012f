/*
 * Tests the user's message notes fragment against the stub CMS server. While no user is saved, the
 * fragment shows an inline login dialog view. A posted LoginEvent reloads the list, and paging
 * stops once 20 notes have been loaded. After a failed load-more, the page counter is left at 1,
 * and pulling to refresh reloads the first page.
 */
package com.fenralia.app.msg;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMsgNoteFragmentTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    private MyMsgNoteFragment show(FragmentActivity activity) {
        MyMsgNoteFragment fragment = new MyMsgNoteFragment(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void loggedOutShowsTheLoginDialogThenListsAfterLogin() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyMsgNoteFragment fragment = show(activity);
        // With no user saved, the login dialog view is attached to the layout.
        assertNotNull(fragment.innerDialogView.getParent());

        // The first stored user's messageUserId is saved with the login, so the server returns
        // that user's notes.
        JSONObject user = cms.server.list("users").get(0);
        UserInfo.saveUserInfo("{\"userid\":\"1\",\"token\":\"t\",\"messageUserId\":\"" + user.getString("messageUserId") + "\"}", activity);
        // The fragment reacts to LoginEvent by loading the list and detaching the login dialog
        // view.
        EventBus.getDefault().post(new LoginEvent());
        RecyclerView list = fragment.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertNull(fragment.innerDialogView.getParent());
    }

    @Test
    public void pagesThroughTheUsersNotes() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The user is saved before the fragment is added, so the very first load is already logged
        // in.
        UserInfo.saveUserInfo("{\"userid\":\"1\",\"token\":\"t\",\"messageUserId\":\"m1\"}", activity);
        MyMsgNoteFragment fragment = show(activity);
        RecyclerView list = fragment.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = fragment.findViewById(R.id.refresh);
        // The first page holds 15 notes and the next load adds 5, reaching 20. After that,
        // autoLoadMore refuses because the last page is in.
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("通知 1", fragment.msgNoteAdapter.getData().get(0).title);

        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        assertFalse(refresh.autoLoadMore());

        // A second LoginEvent resets to page 1 and reloads 15 notes.
        EventBus.getDefault().post(new LoginEvent());
        waitUntil(() -> fragment.pageNum == 1 && list.getAdapter().getItemCount() == 15);
        cms.server.stop();
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> !refresh.isLoading());
        // A failed load-more leaves pageNum at 1, so the failed page is not skipped.
        assertEquals(1, fragment.pageNum);
        // start(0) takes a free port, so the base URL property is pointed at it again.
        System.setProperty("cms.base.url", cms.server.start(0));

        refresh.autoRefresh();
        waitUntil(() -> fragment.pageNum == 1 && list.getAdapter().getItemCount() == 15);
    }
}
