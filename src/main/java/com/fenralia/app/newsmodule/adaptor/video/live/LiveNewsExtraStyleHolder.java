/*
 * Finds the two extra live-style containers in a row view when it is built. It creates a
 * LiveNewsExtraStyle1Holder for either container only when the matching init method is called.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.view.View;

import com.fenralia.app.newsmodule.R;

/** The extra live styles of a row: two stubs, each with its holder once inflated. */
public class LiveNewsExtraStyleHolder {
    /**
     * Either field is null when the row view has no view with that id.
     */
    public View extraLiveStyle1Layout;
    public View extraLiveStyle2Layout;
    public LiveNewsExtraStyle1Holder extraStyle1LayoutHolder;
    public LiveNewsExtraStyle1Holder extraStyle2LayoutHolder;

    public LiveNewsExtraStyleHolder(View view) {
        // The lookups run once, in the constructor, so later changes to the row view are not seen.
        extraLiveStyle1Layout = view.findViewById(R.id.extraLiveStyle1Layout);
        extraLiveStyle2Layout = view.findViewById(R.id.extraLiveStyle2Layout);
    }

    public void initExtraStyle1LayoutHolder() {
        // The holder gets a null catalog item. Until this is called, extraStyle1LayoutHolder stays
        // null.
        extraStyle1LayoutHolder = new LiveNewsExtraStyle1Holder(extraLiveStyle1Layout, null);
    }

    public void initExtraStyle2LayoutHolder() {
        // The second container also uses the LiveNewsExtraStyle1Holder class, so both containers
        // bind the same way.
        extraStyle2LayoutHolder = new LiveNewsExtraStyle1Holder(extraLiveStyle2Layout, null);
    }
}
