/*
 * Shows one switch for biometric login, starting from the enabled flag in the private biometrics
 * preferences, which is off when never set. It writes the flag back each time the switch flips.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.SharedPreferences;
import android.widget.Switch;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.SimpleScreens;
import com.fenralia.app.model.activity.BaseBackActivity;

/** Whether the user logs in with fingerprint or face; the choice is kept on the device. */
public class BiometricsActivity extends BaseBackActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.simple_column;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("生物识别登录");
        SharedPreferences prefs = getSharedPreferences("biometrics", MODE_PRIVATE);
        Switch toggle = new Switch(this);
        toggle.setId(R.id.simple_switch);
        toggle.setText("使用指纹或面容登录");
        // The checked state is set before the listener is attached, so restoring it does not
        // trigger a write.
        toggle.setChecked(prefs.getBoolean("enabled", false));
        toggle.setOnCheckedChangeListener((v, on) -> prefs.edit().putBoolean("enabled", on).apply());
        SimpleScreens.column(this).addView(toggle);
    }
}
