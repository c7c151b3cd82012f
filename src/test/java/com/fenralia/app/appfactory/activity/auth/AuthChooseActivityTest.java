/*
 * Tests the screen that shows the user's verification status and opens the form. The cases are a
 * verified seed creator, a reader whose status the test changes directly in the server's store
 * between resumes, and the simple-writing flag that makes the user a creator in one tap.
 */
package com.fenralia.app.appfactory.activity.auth;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.CmsServerRule;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.model.SpiderAuthTypeData;
import com.talberio.tools.EditorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AuthChooseActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    private static String text(AuthChooseActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void verifiedCreatorSeesPassedAndOpensTheFormReadOnly() throws Exception {
        CreatorTests.login("writer", "secret2");
        AuthChooseActivity activity = Robolectric.buildActivity(AuthChooseActivity.class).setup().get();
        // Waits for the status answer to show the verified layout.
        waitUntil(() -> activity.findViewById(R.id.layout_personal_2).getVisibility() == View.VISIBLE);
        assertEquals("认证通过", text(activity, R.id.text_auth_person));
        assertFalse(activity.findViewById(R.id.text_auth_org).isClickable());

        activity.findViewById(R.id.text_auth_person).performClick();
        // The form is started for a result, so it is read from the shadow's started-for-result
        // queue; it must open read-only with the creator's person type p1.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AuthActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isPerson", false));
        assertFalse(intent.getBooleanExtra("canEdit", true));
        assertEquals("p1", ((SpiderAuthTypeData.Person) intent.getParcelableExtra("person")).authorTypeId);
    }

    @Test
    public void comingBackShowsTheReviewOutcome() throws Exception {
        CreatorTests.login("reader", "secret");
        // Kept as a controller so the test can pause and resume the same activity.
        ActivityController<AuthChooseActivity> controller = Robolectric.buildActivity(AuthChooseActivity.class).setup();
        AuthChooseActivity activity = controller.get();
        waitUntil(() -> activity.findViewById(R.id.layout_personal).getVisibility() == View.VISIBLE);
        assertEquals("去认证", text(activity, R.id.text_auth_person));
        activity.findViewById(R.id.text_auth_org).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertFalse(intent.getBooleanExtra("isPerson", true));
        // Both seed business types are passed to the organisation form.
        assertEquals(2, intent.getParcelableArrayListExtra("business").size());

        // Edits the user in the server's store. Pausing and resuming makes the screen ask again,
        // and status 2 should read 审核中 and lock the button.
        cms.server.filter("users", "username", "reader").get(0).put("status", 2);
        controller.pause().resume();
        waitUntil(() -> text(activity, R.id.text_auth_person).equals("审核中"));
        assertFalse(activity.findViewById(R.id.text_auth_person).isClickable());

        // Status 3 makes the button tappable again, so the user can apply once more.
        cms.server.filter("users", "username", "reader").get(0).put("status", 3);
        controller.pause().resume();
        waitUntil(() -> text(activity, R.id.text_auth_person).equals("认证未通过"));
        assertTrue(activity.findViewById(R.id.text_auth_person).isClickable());
    }

    @Test
    public void simpleWritingMakesTheUserACreatorThenOffersTheEditor() throws Exception {
        // A static flag: it stays set for later tests in the same process unless reset, hence the
        // reset at the end.
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.appWriteIsSimple = true;
        CreatorTests.login("reader", "secret");
        AuthChooseActivity activity = Robolectric.buildActivity(AuthChooseActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.layout_personal).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.text_create).performClick();
        waitUntil(() -> "认证成功，您可以开始创作".equals(ShadowToast.getTextOfLatestToast()));
        // Status 4 is what the server stores for a user made a creator this way.
        assertEquals(4, cms.server.filter("users", "username", "reader").get(0).getIntValue("status"));
        // Advances the main looper's clock by 50 ms, so work posted with a delay gets to run
        // before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view holds one ViewGroup of rows; its first row should start the
        // editor.
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(0).performClick();
        assertEquals(EditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.appWriteIsSimple = false;
    }
}
