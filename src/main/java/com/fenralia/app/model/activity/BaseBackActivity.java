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
    /** The screen's loading view, when it has one: screens hide it once their data is there. */
    protected View loadingView;
    public final String TAG = getClass().getSimpleName();

    public abstract int getLayoutResID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_back_activity);
        mTitileBar = findViewById(R.id.title_bar);
        mTop_back = findViewById(R.id.top_back);
        mTitlebar_name = findViewById(R.id.titlebar_name);
        mMoreText = findViewById(R.id.more_text);
        ViewGroup content = findViewById(R.id.base_content);
        content.setFitsSystemWindows(getFitSystemWindow());
        LayoutInflater.from(this).inflate(getLayoutResID(), content, true);
        mTop_back.setOnClickListener(v -> onBackPressed());
        getWindow().setStatusBarColor(getStatusBarColor());
        int topColor = Color.parseColor(getContent_show_top_color());
        mTitlebar_name.setTextColor(topColor);
        mMoreText.setTextColor(topColor);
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
    }

    /** The colour of the title bar's texts, applied before renderTitleBarIconColor (which may change them). */
    protected String getContent_show_top_color() {
        return "#FFFFFF";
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
