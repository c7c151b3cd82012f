package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenralia.app.appfactory.R;

/** A sign-in flow screen that draws its own title bar; its image_back view closes it. */
public abstract class BaseSignActivity extends AppCompatActivity {
    public abstract int getLayoutResID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        View back = findViewById(R.id.image_back);
        if (back != null) back.setOnClickListener(v -> finish());
    }
}
