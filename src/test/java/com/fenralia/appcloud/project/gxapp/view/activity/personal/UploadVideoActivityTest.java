/*
 * Drives the creator upload screen against the stub CMS: uploading a picked local video, failure
 * on a stopped server, leaving EventBus on destroy, messages for accounts not yet allowed, and
 * opening the live room. Screens opened through open are kept and destroyed after each test, so
 * none stays alive to react to a video picked in a later test. The writer account is the allowed
 * creator for uploading and going live; the reader account's status is edited per case.
 */
package com.fenralia.appcloud.project.gxapp.view.activity.personal;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.appfactory.activity.auth.CreatorTests;
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.view.activity.PickVideoActivity;
import com.fenralia.appcloud.project.gxapp.view.popup.UploadVideo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadVideoActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /** Screens a case opened; closed after it, so none of them takes a later case's picked video. */
    private final List<ActivityController<UploadVideoActivity>> opened = new ArrayList<>();

    /**
     * Logs in, builds the screen through resume and records its controller for closeScreens.
     */
    private UploadVideoActivity open(String account, String password) throws Exception {
        CreatorTests.login(account, password);
        opened.add(Robolectric.buildActivity(UploadVideoActivity.class).setup());
        return opened.get(opened.size() - 1).get();
    }

    @After
    public void closeScreens() {
        // Only screens opened through open are destroyed here; screens built directly in a test
        // are not in the list.
        for (ActivityController<UploadVideoActivity> controller : opened) controller.destroy();
    }

    @Test
    public void verifiedCreatorUploadsAPickedVideo() throws Exception {
        UploadVideoActivity activity = open("writer", "secret2");
        activity.findViewById(R.id.rl_local).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickVideoActivity.class.getName(), started.getComponent().getClassName());
        PickVideoActivity picker = Robolectric.buildActivity(PickVideoActivity.class, started).setup().get();
        // The 200,000-byte pick uploads off the main thread; once the success toast shows, the
        // stored video has the name, size and writer's userid 2, and the progress popup stands at
        // 1.
        CreatorTests.pick(picker, "clip.mp4", 200_000);

        waitUntil(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject video = cms.server.list("videos").get(0);
        assertEquals("clip.mp4", video.getString("name"));
        assertEquals(200_000, video.getIntValue("size"));
        assertEquals("2", video.getString("userid"));
        UploadVideo popup = (UploadVideo) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(1f, popup.getProcess(), 0f);
    }

    @Test
    public void aFailedUploadClosesTheProgressAndSaysSo() throws Exception {
        UploadVideoActivity activity = open("writer", "secret2");
        activity.findViewById(R.id.rl_local).performClick();
        PickVideoActivity picker = Robolectric.buildActivity(PickVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Stopping the server before the pick makes the upload fail: a failure toast and the
        // progress popup closed.
        cms.server.stop();
        CreatorTests.pick(picker, "clip.mp4", 200_000);
        waitUntil(() -> "上传失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aClosedScreenLeavesTheEventBus() {
        ActivityController<UploadVideoActivity> controller = Robolectric.buildActivity(UploadVideoActivity.class).setup();
        controller.destroy();
        // Destroy must unregister the screen from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }

    @Test
    public void otherStatusesOnlyExplain() throws Exception {
        List<String> toasts = new ArrayList<>();
        // Each status from 1 to 3 is set on both status and liveStatus; both entries are tapped,
        // giving two toasts and starting no screen. Status 1 gives not-verified and no live, 2
        // waiting for both, 3 not-verified and live refused.
        for (int status = 1; status <= 3; status++) {
            JSONObject user = cms.server.filter("users", "username", "reader").get(0);
            user.put("status", status);
            user.put("liveStatus", status);
            UploadVideoActivity activity = open("reader", "secret");
            activity.findViewById(R.id.rl_local).performClick();
            toasts.add(ShadowToast.getTextOfLatestToast());
            activity.findViewById(R.id.rl_live).performClick();
            toasts.add(ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // Built without setup only to read the expected strings.
        UploadVideoActivity a = Robolectric.buildActivity(UploadVideoActivity.class).get();
        assertEquals(List.of(a.getString(R.string.real_name_state_no), a.getString(R.string.live_state_not),
                a.getString(R.string.real_name_state_wait), a.getString(R.string.live_state_wait),
                a.getString(R.string.real_name_state_no), a.getString(R.string.live_state_refusal)), toasts);
    }

    @Test
    public void liveCreatorLogsInToTheLiveModuleAndOpensTheRoom() throws Exception {
        UploadVideoActivity activity = open("writer", "secret2");
        activity.findViewById(R.id.rl_live).performClick();
        // The live entry starts LiveRoomActivity; building it from that intent checks the room
        // opens showing the creator's number.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), started.getComponent().getClassName());
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, started).setup().get();
        assertTrue(((TextView) room.findViewById(R.id.creator_screen_text)).getText().toString().contains("13800000002"));
    }
}
