// Stands in for the PhotoPicker library's picker screen: opens the device's gallery and hands the
// chosen files back as the library does (file paths in the SELECTED_PHOTOS extra).
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenralia.app.assembly.util.FileUtil;

import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    private static final int GALLERY = 1;

    public static Intent intent(Context context, int maxCount) {
        return new Intent(context, PhotoPickerActivity.class).putExtra(EXTRA_MAX_COUNT, maxCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the system content picker, unlike the PhotoPicker library, which shows its own
        // photo grid; the max count here only allows multiple selection, and picks past it are
        // dropped later.
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
        startActivityForResult(gallery, GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) paths.add(FileUtil.pickedPath(clip.getItemAt(i).getUri()));
            else if (data.getData() != null) paths.add(FileUtil.pickedPath(data.getData()));
        }
        int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        while (paths.size() > max) paths.remove(paths.size() - 1);
        setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putStringArrayListExtra(KEY_SELECTED_PHOTOS, paths));
        finish();
    }
}
