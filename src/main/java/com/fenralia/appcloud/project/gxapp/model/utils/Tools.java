package com.fenralia.appcloud.project.gxapp.model.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import me.iwf.photopicker.PhotoPickerActivity;

/** Small helpers of this module's screens. */
public class Tools {
    /** Opens the photo picker for up to maxCount photos; the result comes to requestCode. */
    public static void startPhotoPicker(Activity activity, int maxCount, int requestCode) {
        activity.startActivityForResult(PhotoPickerActivity.intent(activity, maxCount), requestCode);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
