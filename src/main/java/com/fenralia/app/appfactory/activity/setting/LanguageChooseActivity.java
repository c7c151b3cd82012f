/*
 * Offers the two languages as radio buttons, marks the one stored under "language" in the private
 * language preferences, and stores the code of any newly checked button there at once.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.SimpleScreens;
import com.fenralia.app.model.activity.BaseBackActivity;

/** Picks the app's language, kept on the device. */
public class LanguageChooseActivity extends BaseBackActivity {
    /**
     * LANGUAGES and NAMES are parallel arrays: index i's code is stored and index i's name is
     * shown, so both must keep the same order and length.
     */
    private static final String[] LANGUAGES = {"zh", "en"};
    private static final String[] NAMES = {"简体中文", "English"};

    @Override
    public int getLayoutResID() {
        return R.layout.simple_column;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("语言选择");
        SharedPreferences prefs = getSharedPreferences("language", MODE_PRIVATE);
        // When nothing is stored yet, the first code, zh, counts as current.
        String current = prefs.getString("language", LANGUAGES[0]);
        RadioGroup group = new RadioGroup(this);
        group.setId(R.id.simple_group);
        for (int i = 0; i < LANGUAGES.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids run from 100 upward, so English at index 1 gets id 101, and the listener turns
            // 101 back into LANGUAGES[1], en.
            button.setId(100 + i);
            button.setText(NAMES[i]);
            group.addView(button);
            if (LANGUAGES[i].equals(current)) button.setChecked(true);
        }
        group.setOnCheckedChangeListener((g, id) -> prefs.edit().putString("language", LANGUAGES[id - 100]).apply());
        SimpleScreens.column(this).addView(group);
    }
}
