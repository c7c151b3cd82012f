package com.fenralia.app.fbnavsk

import android.view.View
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

/**
 * The "second floor" of a navigation tab (a page shown when its list is pulled down further):
 * shown only when the tab's navigation item has one.
 */
fun HqyNavFragment.initFStyle(navigate: AppFactoryGlobalConfig.NavigateItem?, secondFloor: View?) {
    secondFloor?.visibility = if (navigate?.secondFloor.isNullOrEmpty()) View.GONE else View.VISIBLE
}
