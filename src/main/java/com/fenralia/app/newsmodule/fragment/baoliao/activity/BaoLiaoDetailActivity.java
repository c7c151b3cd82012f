package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.StyleSetActivity;

/** A reader's BaoLiao (tip-off) post from the "data" extra: its title and text with the bottom bar. */
public class BaoLiaoDetailActivity extends StyleSetActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.image_text_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.text_title)).setText(articleItem.getTitle());
        ((TextView) findViewById(R.id.text_content)).setText(articleItem.getContent());
        refreshBottomStyle(articleItem, 5);
    }
}
