/*
 * Shows a back-enabled screen whose column holds one text view filled from the declare_text string
 * resource, so changing the declaration only needs that resource.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.SimpleScreens;
import com.fenralia.app.model.activity.BaseBackActivity;

/** The app's declaration on the content it shows. */
public class DeclareActivity extends BaseBackActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.simple_column;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("声明");
        SimpleScreens.text(SimpleScreens.column(this), R.id.simple_text, getString(R.string.declare_text));
    }
}
