package com.fenralia.app.newsmodule.pay;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

import java.util.List;

/**
 * Shows either the paid views (free content, or content bought) or the pay views (content with a
 * goods id not bought). No store can be reached here: the purchase check answers unpaid.
 */
public class NormalPayUtil {
    public interface Others {
        TextView getVipPayView();

        String operation();

        List<View> payView();

        List<View> paidView();

        TextView openView();
    }

    private final Activity activity;
    private final Others others;
    private final PaidContentListener listener;

    public NormalPayUtil(Activity activity, CatalogItem catalogItem, Others others, PaidContentListener listener, boolean audio) {
        this.activity = activity;
        this.others = others;
        this.listener = listener;
    }

    public void showPaidView() {
        for (View v : others.payView()) v.setVisibility(View.GONE);
        others.getVipPayView().setVisibility(View.GONE);
        for (View v : others.paidView()) v.setVisibility(View.VISIBLE);
    }

    /** For content with a goods id: the pay views, since the purchase check answers unpaid. */
    public void judgeShowPayView(ArticleItem item) {
        if (item.getGoodsID() == null || item.getGoodsID().isEmpty()) {
            showPaidView();
            return;
        }
        for (View v : others.paidView()) v.setVisibility(View.GONE);
        for (View v : others.payView()) v.setVisibility(View.VISIBLE);
        others.openView().setText(activity.getString(R.string.pay_need, others.operation()));
    }
}
