/*
 * Opens a screen hosting one PoliticsListFragment. startActivity packs the title, user and catalog
 * values into intent extras, and onCreate reads them back under the same keys to set the title and
 * build the fragment.
 */
package com.dralania.activity;

import android.content.Context;
import android.content.Intent;

import com.dralania.controller.PoliticsListController;
import com.dralania.fragment.PoliticsListFragment;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;

/** A titled screen holding the politics list of a user. */
public class PoliticsListActivity extends BaseBackActivity {
    /**
     * The extra keys written here are the ones onCreate reads back, so renaming a key on only one
     * side leaves that value null or false on the screen.
     */
    public static void startActivity(Context context, String title, String userId, String userName,
                                     boolean isSearch, boolean isMine, PoliticsListController controller,
                                     CatalogItem catalogItem) {
        Intent intent = new Intent(context, PoliticsListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", userName);
        intent.putExtra("is_search", isSearch);
        intent.putExtra("catalog", catalogItem);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_host_activity;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the one already added, and adding again would stack a second list in
        // fragmentHost.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentHost,
                    PoliticsListFragment.newInstance(getIntent().getStringExtra("user_id"),
                            getIntent().getStringExtra("user_name"), getIntent().getBooleanExtra("is_search", false),
                            new PoliticsListController(), getIntent().getParcelableExtra("catalog"))).commit();
        }
    }
}
