/*
 * Opens the navigation screen against the mock server and checks the tab strip built from the
 * loaded configuration. It also checks the toolbar login icon, which starts LoginActivity because
 * the test never logs in.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.CmsServerRule;
import com.fenralia.app.appfactory.activity.sign.LoginActivity;
import com.fenralia.app.msg.MyMsgNoteFragment;
import com.fenralia.app.newsmodule.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigateActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    @Test
    public void showsTheConfiguredTabsAndTheLoginIcon() {
        NavigateActivity activity = Robolectric.buildActivity(NavigateActivity.class).setup().get();
        LinearLayout tabs = activity.findViewById(R.id.navigate_tabs);
        // Tabs are added only after the configuration loads, so the count is checked once it is
        // above zero.
        waitUntil(() -> tabs.getChildCount() > 0);
        // The configuration gives two tabs; the first one, 消息, is selected and its fragment is the
        // first in the fragment manager.
        assertEquals(2, tabs.getChildCount());
        assertEquals("消息", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof MyMsgNoteFragment);

        // The icon's content description is the go_to_login string, which shows the logged-out
        // state.
        ImageView login = activity.findViewById(R.id.toolbar_login);
        assertEquals(activity.getString(R.string.go_to_login), login.getContentDescription());
        login.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
