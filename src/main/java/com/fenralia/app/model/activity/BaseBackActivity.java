package com.fenralia.app.model.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.reslib.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * A screen with a title bar (back button, title, more text) above the layout of getLayoutResID.
 * It closes itself on a forced logout when whenOfflineFinishPage says so.
 */
public abstract class BaseBackActivity extends AppCompatActivity {
    protected View mTitileBar;
    protected ImageView mTop_back;
    protected TextView mTitlebar_name;
    protected TextView mMoreText;
    protected View mTitlebar_MoreContainer;
    protected ImageView mTitlebar_More;

    public abstract int getLayoutResID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_back_activity);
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
        renderTitleBarIconColor();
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
        mTitileBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        String textColor = getContent_show_top_color();
        int color = textColor == null ? Color.WHITE : Color.parseColor(textColor);
        mTitlebar_name.setTextColor(color);
        mMoreText.setTextColor(color);
    }

    /** The title bar's text colour ("#RRGGBB"), or null for white; screens may recolour the bar here. */
    public String getContent_show_top_color() {
        return null;
    }

    public void setMoreText(String text) {
        mMoreText.setText(text);
    }

    /** The title bar's more control (text or icon) was tapped. */
    public void moreClicked() {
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
