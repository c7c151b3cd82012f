/*
 * A back-navigable screen that shows one line of text: either the mobile number of the live user
 * that FLApiManager holds or a notice that no live login exists.
 */
package com.fenralia.appcloud.project.gxapp.view.activity.personal;

import android.os.Bundle;
import android.widget.TextView;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;
import com.pgc.flive.manager.FLApiManager;
import com.pgc.flive.model.UserLogin;

/** The live room in its plainest form: names the live user the live module logged in. */
public class LiveRoomActivity extends BaseBackActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.creator_simple_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("直播间");
        // getUser can return null when nobody is logged into live, and that case picks the notice
        // text instead of reading the mobile number.
        UserLogin user = FLApiManager.getInstance(this).getUser();
        ((TextView) findViewById(R.id.creator_screen_text)).setText(user == null ? "未登录直播" : "主播 " + user.getMobile());
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }
}
