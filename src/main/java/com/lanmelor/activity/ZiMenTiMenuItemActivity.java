/*
 * Reads an AuthorMenuItem parcel under "data" and an author id under "user_id" from the intent. It
 * titles the screen with the item's name and hosts an XLanmeLorFragment for them in fragmentHost.
 */
package com.lanmelor.activity;

import android.os.Bundle;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;
import com.lanmelor.details.been.menu.AuthorMenuItem;
import com.lanmelor.fragment.XLanmeLorFragment;

/** A titled screen holding the article list of one item of an author's menu. */
public class ZiMenTiMenuItemActivity extends BaseBackActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.fragment_host_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthorMenuItem item = getIntent().getParcelableExtra("data");
        setTitle(item.name);
        // On recreation the fragment manager restores the existing fragment, so adding only on
        // first creation avoids a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentHost,
                    XLanmeLorFragment.newInstance(item, getIntent().getStringExtra("user_id"))).commit();
        }
    }
}
