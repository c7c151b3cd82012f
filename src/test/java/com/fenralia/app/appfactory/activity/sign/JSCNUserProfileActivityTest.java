/*
 * Robolectric tests for a profile editing screen, signed in as "reader" against the local CMS
 * server. Each test opens the screen in setup, makes changes through its rows (nickname via
 * UserModifyActivity, intro text, avatar from gallery or camera), then presses save and checks the
 * user record the server stored. Changes stay local until save is pressed, so the server is read
 * after save through waitUntil, which polls because requests finish asynchronously.
 */
package com.fenralia.app.appfactory.activity.sign;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.SignedIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class JSCNUserProfileActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    private JSCNUserProfileActivity activity;

    @Before
    public void open() {
        SignedIn.as(RuntimeEnvironment.getApplication(), "reader", "secret");
        activity = Robolectric.buildActivity(JSCNUserProfileActivity.class).setup().get();
    }

    private JSONObject serverUser() {
        // The signed-in account is userid "1" in the server's "users" store; this reads its
        // current record.
        return cms.server.filter("users", "userid", "1").get(0);
    }

    /** Changes the nickname through UserModifyActivity, as the nickname row does. */
    private void renameTo(String name) {
        activity.findViewById(R.id.nickNameLayout).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // The edit screen receives the current nickname as the INFO extra; "读者" is the value the
        // signed-in account starts with.
        assertEquals("读者", edit.getStringExtra("INFO"));
        UserModifyActivity modify = Robolectric.buildActivity(UserModifyActivity.class, edit).setup().get();
        ((EditText) modify.findViewById(R.id.searchText)).setText(" " + name + " ");
        modify.findViewById(R.id.save).performClick();
        // Result code 10087 is what the profile screen takes as a changed nickname; the result is
        // then passed back by hand, since Robolectric does not route it between the two
        // activities.
        assertEquals(10087, shadowOf(modify).getResultCode());
        shadowOf(activity).receiveResult(edit, 10087, shadowOf(modify).getResultIntent());
    }

    @Test
    public void introCounterCountsDownFromSixty() {
        TextView counter = activity.findViewById(R.id.tv_producation);
        // The intro field starts with text of 5 characters, so 60 minus 5 leaves 55.
        assertEquals("还可以输入55字", counter.getText().toString());
        ((EditText) activity.findViewById(R.id.sign)).setText("");
        assertEquals("还可以输入60字", counter.getText().toString());
    }

    @Test
    public void changedNicknameAndIntroAreSaved() {
        renameTo("新昵称");
        assertEquals("新昵称", ((TextView) activity.findViewById(R.id.nickName)).getText().toString());
        ((EditText) activity.findViewById(R.id.sign)).setText("新的简介");
        activity.findViewById(R.id.save).performClick();
        // The server record changes only after save is pressed; the nickname is awaited first, and
        // the intro travels in the same save.
        waitUntil(() -> "新昵称".equals(serverUser().getString("nickname")));
        assertEquals("新的简介", serverUser().getString("intro"));
    }

    @Test
    public void sensitiveNicknameShowsTheNotice() {
        renameTo("敏感词");
        activity.findViewById(R.id.save).performClick();
        // The server refuses this nickname; the screen shows the refusal as a toast and reveals
        // the sensitive-word tip.
        waitUntil(() -> "昵称含有敏感词".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tip_sensitive_word).getVisibility());
        // The refused save leaves the server's nickname at its old value.
        assertEquals("读者", serverUser().getString("nickname"));
    }

    @Test
    public void aSaveThatFailsClosesTheDialogAndSaysSo() {
        renameTo("新昵称");
        // With the server stopped the save request fails; the test checks that the progress dialog
        // is closed again and that the failure toast appears.
        cms.server.stop();
        activity.findViewById(R.id.save).performClick();
        waitUntil(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.getProgressDialog().isShowing());
    }

    @Test
    public void pickedAvatarIsUploadedThenSaved() throws Exception {
        activity.findViewById(R.id.avatarLayout).performClick();
        // The bottom sheet offers photo and camera; photo starts an ACTION_PICK Intent.
        activity.getBottomSheetDialog().findViewById(R.id.photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = new File(activity.getCacheDir(), "picked.jpg");
        Files.write(image.toPath(), new byte[300]);
        // Returns the written file's URI as the picked image; the upload happens only on save.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        activity.findViewById(R.id.save).performClick();
        waitUntil(() -> !serverUser().getString("avatar").isEmpty());
        JSONObject upload = (JSONObject) cms.server.store.getJSONArray("uploads").get(0);
        assertEquals(300, upload.getIntValue("bytes"));
        // The avatar saved on the user is the URL the upload returned, and the upload's byte count
        // matches the 300-byte file.
        assertEquals(upload.getString("url"), serverUser().getString("avatar"));
    }

    @Test
    public void cameraPhotoIsUploaded() throws Exception {
        // Permissions are granted first so that the camera choice goes straight to the capture
        // Intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.avatarLayout).performClick();
        activity.getBottomSheetDialog().findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture writes to the activity's own local file, so the test fills that file with
        // 200 bytes and returns null data, as a camera does when it is given an output file.
        Files.write(activity.getLocalFile().toPath(), new byte[200]);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        activity.findViewById(R.id.save).performClick();
        waitUntil(() -> !serverUser().getString("avatar").isEmpty());
        assertEquals(200, ((JSONObject) cms.server.store.getJSONArray("uploads").get(0)).getIntValue("bytes"));
    }
}
