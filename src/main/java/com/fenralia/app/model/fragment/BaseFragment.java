package com.fenralia.app.model.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenralia.app.reslib.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * A fragment built from its layout: initView, then initOther. It receives EventBus events while
 * its view lives, when it has @Subscribe methods, and shows the loading, no-content and network
 * states over its content.
 */
public abstract class BaseFragment extends Fragment {
    public static final String TYPE_NO_CONTENT = "noContent";
    public static final String TYPE_NET_NOT_GIVE_FORCE = "network";

    protected View mRootView;
    protected View loadingView;
    protected ImageView loadingImage;
    protected TextView loadingText;
    protected String currentState = "";

    public abstract int getLayoutResID();

    public abstract void initView();

    protected void initOther() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResID(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initOther();
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethods) {
            // nothing to receive
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /** The view that covers the content: the root view. */
    public ViewGroup getRealyContentView() {
        return (ViewGroup) mRootView;
    }

    /** Looks up the state view (id mLoadingView) when the subclass has not; false when there is none. */
    private boolean findStateView() {
        if (loadingView == null && mRootView != null) {
            loadingView = mRootView.findViewById(R.id.mLoadingView);
            if (loadingView != null) initStateView();
        }
        return loadingView != null;
    }

    protected void initStateView() {
        loadingImage = loadingView.findViewById(R.id.loading_image);
        loadingText = loadingView.findViewById(R.id.loading_text);
    }

    /** Shows the state: "loading", "noContent" or "network" (tap to retry). */
    protected void showStateView(String state, boolean transparent) {
        if (!findStateView()) return;
        currentState = state;
        if (loadingText == null) initStateView();
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setBackgroundColor(transparent ? Color.TRANSPARENT : Color.WHITE);
        int text = state.equals("noContent") ? R.string.state_no_content
                : state.equals("network") ? R.string.state_network : R.string.state_loading;
        loadingText.setText(text);
    }

    protected void closeStateView() {
        if (!findStateView()) return;
        currentState = "";
        loadingView.setVisibility(View.GONE);
    }
}
