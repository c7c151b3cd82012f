/*
 * Sets the subclass's layout as the content view and colours the status bar with
 * getStatusBarColor, which is black unless overridden.
 */
package com.fenralia.app.model.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/** A full-screen screen of its own layout (getLayoutResID) whose status bar takes getStatusBarColor. */
public abstract class SwipeBackFragmentActivity extends FragmentActivity {
    protected final String TAG = getClass().getSimpleName();

    public abstract int getLayoutResID();

    public int getStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both hooks are called during onCreate, so their overrides cannot rely on state set
        // later.
        setContentView(getLayoutResID());
        getWindow().setStatusBarColor(getStatusBarColor());
    }
}
