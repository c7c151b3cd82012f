package com.fenralia.app.model.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialogFragment;

/** A dialog fragment that sits at the bottom of the screen, full width, getHeight() pixels tall. */
public abstract class BaseBottomSheetFragment extends AppCompatDialogFragment {

    public abstract int getHeight();

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getHeight());
        }
    }
}
