/*
 * Builds a back-enabled screen whose column holds a single text line made from the app name and
 * the version in the server config info.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.SimpleScreens;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/** The app's name and version. */
public class AboutUsActivity extends BaseBackActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.simple_column;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        LinearLayout column = SimpleScreens.column(this);
        // The text is the app_name string, one space, then the version string from
        // AppFactoryGlobalConfig's server config info.
        SimpleScreens.text(column, R.id.simple_text, getString(R.string.app_name) + " "
                + AppFactoryGlobalConfig.getAppServerConfigInfo(this).getVersion());
    }
}
