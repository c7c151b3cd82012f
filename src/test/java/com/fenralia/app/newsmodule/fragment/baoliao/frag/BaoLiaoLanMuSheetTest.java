/*
 * Opens the catalog bottom sheet with three catalogs and the second as current, checks that only
 * that row is ticked, then taps the third and expects one BLCatalogEvent carrying it and the sheet
 * being dismissed. This object is registered on EventBus only around the tap, so it catches just
 * the pick.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaoLiaoLanMuSheetTest {
    /**
     * Filled by onCatalog while this object is registered.
     */
    private final List<BLCatalogEvent> events = new ArrayList<>();

    @Subscribe
    public void onCatalog(BLCatalogEvent event) {
        events.add(event);
    }

    @Test
    public void showsTheListWithTheCurrentOneCheckedAndPostsThePick() {
        ArrayList<Catalog> catalogs = new ArrayList<>();
        catalogs.add(new Catalog("1", "民生"));
        catalogs.add(new Catalog("2", "交通"));
        catalogs.add(new Catalog("3", "教育"));
        Bundle args = new Bundle();
        args.putParcelableArrayList("CATALOG_LIST", catalogs);
        // The current catalog is a separate object equal in id and name to the second entry; row 1
        // still shows checked, so the match does not need the same instance.
        args.putParcelable("CATALOG", new Catalog("2", "交通"));
        BaoLiaoLanMuSheet sheet = new BaoLiaoLanMuSheet();
        sheet.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        sheet.show(activity.getSupportFragmentManager(), "lanmu");
        activity.getSupportFragmentManager().executePendingTransactions();

        RecyclerView list = sheet.requireView().findViewById(R.id.listContainer);
        // An exact 1080x800 measure and layout creates the view holders the lookups below need.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 800);
        assertEquals(3, list.getAdapter().getItemCount());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("交通", ((TextView) second.findViewById(R.id.title)).getText().toString());
        assertTrue(((CheckBox) second.findViewById(R.id.checkBox)).isChecked());
        assertFalse(((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox)).isChecked());

        EventBus.getDefault().register(this);
        // Registration spans only the tap, so exactly one event is expected.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        EventBus.getDefault().unregister(this);
        assertEquals(1, events.size());
        assertEquals("教育", events.get(0).getCatalog().name);
        // Runs the pending dismissal, after which the sheet is being removed or detached.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
    }
}
