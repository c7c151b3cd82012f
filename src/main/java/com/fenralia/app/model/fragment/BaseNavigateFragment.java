package com.fenralia.app.model.fragment;

import com.fenralia.app.nav2.fragment.HqyNavFragment;

/** A fragment that the app config may make a tab of the launcher (see NavigateActivity). */
public abstract class BaseNavigateFragment extends HqyNavFragment {
}
