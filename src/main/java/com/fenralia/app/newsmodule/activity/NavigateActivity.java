/*
 * Builds the main screen's tabs from the server app config once it has loaded. onCreate sets up
 * the toolbar login icon and asks for the config. buildTabs turns each navigation item of a known
 * type into a fragment plus an equal-width tab. select shows one fragment and marks its tab. A
 * fragment's navigateIndex is both its place in fragments and its tab's child index in tabs, and
 * select relies on that to match them.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.msg.MyMsgNoteFragment;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.torvarex.answer.fragment.AnswerFragmentForList;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import static com.fenralia.app.nav2.ToolBarIconUtilsKt.bindLoginIcon;
import static com.fenralia.app.nav2.ToolBarIconUtilsKt.noLoginUI;
import static com.fenralia.app.nav2.ToolBarIconUtilsKt.refreshLoginUI;

/** The launcher: one tab for each navigation item of the app config, and the toolbar's login icon. */
public class NavigateActivity extends AppCompatActivity {
    /**
     * Holds only the fragments that got a tab, in tab order, so fragment i here goes with tab
     * child i.
     */
    private final List<HqyNavFragment> fragments = new ArrayList<>();
    private LinearLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigate);
        ImageView loginIcon = findViewById(R.id.toolbar_login);
        bindLoginIcon(loginIcon);
        // The login look is set once, from the stored user, when the screen is created.
        UserInfo user = UserInfo.getUserInfo(this);
        if (user.isLogin()) refreshLoginUI(user); else noLoginUI();
        loginIcon.setOnClickListener(v -> {
            // A tap opens login only when no one is logged in; when someone is logged in it does
            // nothing.
            if (!UserInfo.isLogin(this)) LoginUtils.invokeLogin(this);
        });
        tabs = findViewById(R.id.navigate_tabs);
        // buildTabs runs as the config load's callback, so tabs appear only after the config is
        // available.
        AppFactoryGlobalConfig.loadServerConfig(this, this::buildTabs);
    }

    /** The fragment for a navigation item's type, or null for a type this app has none for. */
    private HqyNavFragment fragmentOf(String type) {
        if ("msgnote".equals(type)) return new MyMsgNoteFragment();
        if ("answer".equals(type)) {
            AnswerFragmentForList answers = new AnswerFragmentForList();
            answers.setArguments(new Bundle());
            return answers;
        }
        if ("usercomment".equals(type)) return new com.fenralia.app.appfactory.fragment.collection.UserCommentListFragment();
        // An unknown type gives null, and buildTabs then adds neither a fragment nor a tab for
        // that item.
        return null;
    }

    private void buildTabs() {
        // The callback can arrive after the screen is closing, and committing fragments then would
        // fail, so it stops here.
        if (isFinishing() || isDestroyed()) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (AppFactoryGlobalConfig.NavigateItem item : AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigation) {
            HqyNavFragment fragment = fragmentOf(item.type);
            if (fragment == null) continue;
            // The index counts only kept items: for navigation types msgnote, video and answer,
            // msgnote gets 0, answer gets 1 and video is skipped.
            fragment.navigateIndex = fragments.size();
            fragments.add(fragment);
            transaction.add(R.id.navigate_content, fragment);
            // Every fragment but the first starts hidden, so only index 0 is visible after the
            // commit.
            if (fragment.navigateIndex > 0) transaction.hide(fragment);
            TextView tab = new TextView(this);
            tab.setText(item.title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.nav_tab_text));
            tab.setOnClickListener(v -> select(fragment.navigateIndex));
            // Width 0 with weight 1 gives each tab an equal share of the row.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // commitNow adds the fragments at once, so select(0) can show and hide them in its own
        // transaction.
        transaction.commitNow();
        // With no known item there is no tab and nothing to select.
        if (!fragments.isEmpty()) select(0);
    }

    private void select(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (HqyNavFragment fragment : fragments) {
            if (fragment.navigateIndex == index) transaction.show(fragment); else transaction.hide(fragment);
        }
        transaction.commitNow();
        // Tab child i matches fragment i, so this marks only the tab of the shown fragment.
        for (int i = 0; i < tabs.getChildCount(); i++) tabs.getChildAt(i).setSelected(i == index);
        // index must be a valid position in fragments; callers pass 0 or a fragment's own
        // navigateIndex.
        fragments.get(index).choosed();
    }
}
