/*
 * Lists every ImgTxtNewsFontControl.TYPE as a radio button, checks the one the control currently
 * reports, and saves a new choice through the control as soon as it is checked.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.SimpleScreens;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.reslib.util.infalte.ImgTxtNewsFontControl;

/** Picks the font size of article pages. */
public class FontSizeSettingActivity extends BaseBackActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.simple_column;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("字体大小");
        ImgTxtNewsFontControl control = new ImgTxtNewsFontControl(this);
        RadioGroup group = new RadioGroup(this);
        group.setId(R.id.simple_group);
        ImgTxtNewsFontControl.TYPE current = control.getWebViewFont(this);
        for (ImgTxtNewsFontControl.TYPE type : ImgTxtNewsFontControl.TYPE.values()) {
            RadioButton button = new RadioButton(this);
            // Button ids are 100 plus the type's ordinal so the listener can map back: ordinal 2
            // gets id 102, and 102 - 100 picks values()[2].
            button.setId(100 + type.ordinal());
            button.setText(control.getWebViewFontLabel(type, this));
            group.addView(button);
            // The initial button is checked before the listener is attached, so restoring the
            // selection does not write it back.
            if (type == current) button.setChecked(true);
        }
        group.setOnCheckedChangeListener((g, id) -> control.setWebViewFont(ImgTxtNewsFontControl.TYPE.values()[id - 100]));
        SimpleScreens.column(this).addView(group);
    }
}
