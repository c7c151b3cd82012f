/*
 * A screen with no layout of its own. onCreate at once asks the system for any video through
 * ACTION_GET_CONTENT. onActivityResult turns the returned content Uri into a path with FileUtil,
 * posts it on the default EventBus and closes the screen.
 */
package com.fenralia.appcloud.project.gxapp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.appcloud.project.gxapp.model.beans.VideoInfo;
import com.fenralia.appcloud.project.gxapp.model.event.VideoEventBus;

import org.greenrobot.eventbus.EventBus;

/** Picks a local video from the device's gallery and posts it as a VideoEventBus. */
public class PickVideoActivity extends Activity {
    private static final int GALLERY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling, another request code or a result without a Uri posts nothing, but the screen
        // still finishes below, so it never stays open and empty.
        if (requestCode == GALLERY && resultCode == RESULT_OK && data != null && data.getData() != null) {
            EventBus.getDefault().post(new VideoEventBus(new VideoInfo(FileUtil.pickedPath(data.getData()))));
        }
        finish();
    }
}
