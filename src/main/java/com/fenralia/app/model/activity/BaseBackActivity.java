package com.fenralia.app.model.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.reslib.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import permissions.dispatcher.PermissionRequest;

/**
 * A screen with a title bar (back button, title, more text) above the layout of getLayoutResID.
 * It closes itself on a forced logout when whenOfflineFinishPage says so.
 */
public abstract class BaseBackActivity extends AppCompatActivity {
    protected View mTitileBar;
    protected ImageView mTop_back;
    protected TextView mTitlebar_name;
    protected TextView mMoreText;
    /** The screen's loading view, when it has one: screens hide it once their data is there. */
    protected View loadingView;
    public final String TAG = getClass().getSimpleName();
    /** The screen's whole view: title bar and content. */
    protected View mRootView;
    protected View mTitlebar_MoreContainer;
    protected ImageView mTitlebar_More;

    public abstract int getLayoutResID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_back_activity);
        mRootView = findViewById(R.id.base_root);
        mTitileBar = findViewById(R.id.title_bar);
        mTop_back = findViewById(R.id.top_back);
        mTitlebar_name = findViewById(R.id.titlebar_name);
        mMoreText = findViewById(R.id.more_text);
        mTitlebar_MoreContainer = findViewById(R.id.titlebar_more_container);
        mTitlebar_More = findViewById(R.id.titlebar_more);
        mTitlebar_MoreContainer.setOnClickListener(v -> moreClicked());
        ViewGroup content = findViewById(R.id.base_content);
        content.setFitsSystemWindows(getFitSystemWindow());
        LayoutInflater.from(this).inflate(getLayoutResID(), content, true);
        mTop_back.setOnClickListener(v -> onBackPressed());
        getWindow().setStatusBarColor(getStatusBarColor());
        int topColor = Color.parseColor(getContent_show_top_color());
        mTitlebar_name.setTextColor(topColor);
        mMoreText.setTextColor(topColor);
        renderTitleBarIconColor();
        if (!showTitleBar()) mTitileBar.setVisibility(View.GONE);
        LiveEventBus.get(LoginEvent.LoginOut, LoginEvent.class).observe(this, event -> {
            if (whenOfflineFinishPage()) finish();
        });
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTitlebar_name != null) mTitlebar_name.setText(title);
    }

    /** Colours the title bar; screens with another bar override it. */
    protected void renderTitleBarIconColor() {
        mTitileBar.setBackgroundColor(getMainColor());
    }

    /** The colour of the title bar's texts, applied before renderTitleBarIconColor (which may change them). */
    protected String getContent_show_top_color() {
        return "#FFFFFF";
    }

    /** The title bar's colour. */
    public int getMainColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    /** Whether the base title bar shows; screens with a title of their own say no. */
    public boolean showTitleBar() {
        return true;
    }

    /** The permissions the screen's location features need. */
    public String[] getNormalPermissons() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /** Tells why a permission is needed; the user proceeds or cancels. */
    public void showRationaleDialog(int messageResId, PermissionRequest request) {
        new AlertDialog.Builder(this).setMessage(messageResId)
                .setPositiveButton(android.R.string.ok, (d, w) -> request.proceed())
                .setNegativeButton(android.R.string.cancel, (d, w) -> request.cancel())
                .show();
    }

    /** Shown when a needed permission was refused. */
    public void showNoPermissionsDialog() {
    }

    public void setMoreText(String text) {
        mMoreText.setText(text);
    }

    /** The title bar's more control (text or icon) was tapped. */
    protected void moreClicked() {
    }

    public int getStatusBarColor() {
        return getResources().getColor(R.color.colorPrimaryDark);
    }

    public boolean getFitSystemWindow() {
        return true;
    }

    /** Whether this screen closes when the user is forced offline. */
    protected boolean whenOfflineFinishPage() {
        return false;
    }
}
