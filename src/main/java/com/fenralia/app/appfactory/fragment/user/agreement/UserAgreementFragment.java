/*
 * Shows one agreement text fetched by type. getInstance stores the type in the arguments.
 * onCreateView builds a scrolling TextView with a loading note, then replaces the note with the
 * HTML content or a failure message. onDestroyView disposes the request, so an answer that arrives
 * after the view is gone is dropped.
 */
package com.fenralia.app.appfactory.fragment.user.agreement;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.disposables.Disposable;

/** The text of one agreement (0: user agreement, 1: privacy policy, 2: account cancellation), from the server. */
public class UserAgreementFragment extends Fragment {
    private Disposable request;

    /**
     * Use this rather than the constructor. onCreateView reads the type with requireArguments,
     * which throws when no arguments were set.
     */
    public static UserAgreementFragment getInstance(int type) {
        UserAgreementFragment fragment = new UserAgreementFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        TextView text = new TextView(inflater.getContext());
        text.setId(R.id.agreement_content);
        // Padding is in pixels, not dp.
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.state_loading);
        scroll.addView(text);
        // When data or meta is missing, getJSONObject throws inside the success lambda. RxJava's
        // lambda observer routes that to the error handler, which shows the failure text.
        request = DataInvokeUtil.getLanmeLorApi().getAgreement(requireArguments().getInt("type"))
                .map(body -> new BaseMessageReciver(body.string()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(answer -> text.setText(answer.state
                        ? Html.fromHtml(answer.orginData.getJSONObject("data").getJSONObject("meta").optString("content"))
                        : getString(R.string.agreement_load_failed)),
                        error -> text.setText(R.string.agreement_load_failed));
        return scroll;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // request is assigned in onCreateView, so it is set whenever a view was created.
        request.dispose();
    }
}
