// Stand-in for the PictureSelector gallery picker (its old API is not served by the registry): it
// hands the pick to the system's image picker and reads the picked image back from the result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenralia.app.assembly.util.FileUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(String mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The picked media of a result: the file of the image the picker returned. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri != null) {
            list.add(new LocalMedia(FileUtil.pickedPath(uri)));
        }
        return list;
    }
}
