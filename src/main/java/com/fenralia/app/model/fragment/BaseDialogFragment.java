/*
 * Inflates the subclass layout as the dialog content and calls initView once the view exists. On
 * each start it pins the window to the bottom at full width. The window's height is the display
 * height minus topOffset, which is read on every onStart.
 */
package com.fenralia.app.model.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * A dialog built from its layout (getLayoutResID, then initView), full width at the bottom of the
 * screen, leaving setTopOffset pixels free above it.
 */
public abstract class BaseDialogFragment extends AppCompatDialogFragment {
    protected View mRootView;
    private int topOffset;

    public abstract int getLayoutResID();

    public abstract void initView();

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResID(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs after onCreateView has set mRootView, so subclasses can look up their
        // views in it.
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // A 2000-pixel display with topOffset 300 gives a 1700-pixel dialog; with no offset
            // set (0) it fills the whole height.
            int height = getResources().getDisplayMetrics().heightPixels - topOffset;
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }
}
