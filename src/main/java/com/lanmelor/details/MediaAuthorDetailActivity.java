package com.lanmelor.details;

import android.os.Bundle;
import android.widget.TextView;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;

/** An author's page: the author of the "author_id" extra. */
public class MediaAuthorDetailActivity extends BaseBackActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.media_author_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.text_name)).setText(getIntent().getStringExtra("author_id"));
    }
}
