/*
 * Binds article items into a two-column grid of cells. Each cell shows the article logo in a
 * corner-blurred image sized to half the usable screen width at 16:9, a title with a pay label, a
 * tip label and an optional duration badge. getView inflates a cell only once, keeps its child
 * views in a Viewhoder stored as the view tag, and rebinds every field on each call, so a recycled
 * cell never keeps an old article's values. Whether the duration badge shows depends on the item
 * type and on a list style string read from the server config.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.model.news.kt.TypeX;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.NewsListUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class JinghuaItemGridViewAdapter extends BaseAdaptor<ArticleItem> {
    public JinghuaItemGridViewAdapter() {
        super();
    }

    public JinghuaItemGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new cell is inflated and has its views looked up; a recycled convertView already
        // carries its Viewhoder in the tag read below.
        if (convertView == null) {
            Viewhoder viewhoder = new Viewhoder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.jinghua_item_twopic, parent, false);
            viewhoder.farming_list_item_headpic2 = convertView.findViewById(R.id.farming_list_item_headpic2);
            viewhoder.farming_list_item_title2 = convertView.findViewById(R.id.farming_list_item_title2);
            viewhoder.videoDurationTxt = convertView.findViewById(R.id.videoDurationTxt);
            viewhoder.tvNewsTip = convertView.findViewById(R.id.tvNewsTip);
            convertView.setTag(viewhoder);
        }
        ArticleItem item = mContentListData.get(position);
        Viewhoder viewhoder = (Viewhoder) convertView.getTag();
        // The height is recomputed on every bind, so a recycled cell always follows the current
        // screen width.
        setSize(viewhoder.farming_list_item_headpic2);
        viewhoder.farming_list_item_headpic2.setImgSize(viewhoder.farming_list_item_headpic2.getWidth(), viewhoder.farming_list_item_headpic2.getHeight());
        viewhoder.farming_list_item_headpic2.load(item.getLogo(), true);
        NewsListUtil.INSTANCE.setCpNewsItemTip(item, viewhoder.tvNewsTip);
        PayTipsUtilsKt.payTips(viewhoder.farming_list_item_title2, mContext.getResources().getText(R.string.pay_a_pei), item,
                mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size), mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        // video, audio and virtual live types show the duration in list style "3"; style "4" always does
        if (item != null && ((item.getType() == TypeX.NEWS.VIDEO || item.getType() == TypeX.NEWS.AUDIO || item.getType() == TypeX.NEWS.VIRTUAL) && "3".equals(getNewsTypeListStyle())) ||
                "4".equals(getNewsTypeListStyle())
        ) {
            viewhoder.videoDurationTxt.setVisibility(View.VISIBLE);
            viewhoder.videoDurationTxt.setText(item.getProp4());
            // An item that qualifies for the badge but has no duration text still hides it rather
            // than showing an empty badge.
            if (TextUtils.isEmpty(item.getProp4())) {
                viewhoder.videoDurationTxt.setVisibility(View.GONE);
            }
        } else {
            viewhoder.videoDurationTxt.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Read from the server config on each call, so a changed config applies to the next cell that
     * is bound.
     */
    public String getNewsTypeListStyle() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_video();
    }

    /**
     * Sets only the height. Usable width is the screen width minus one grid gap and two side
     * margins, split over two columns, at a 16:9 ratio. For example, a 1080 px screen with a 30 px
     * gap and 30 px margins gives 990 px, then 495 per column, then 495 / 1.777 = 278 px high
     * after truncation.
     */
    protected void setSize(View convertView) {

        int w = mContext.getResources().getDisplayMetrics().widthPixels;
        w -= mContext.getResources().getDimensionPixelSize(R.dimen.item_jinghua_gridhorzialgap);
        w -= mContext.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr) * 2;

        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        double vw = w;
        double r = 16f / 9f;
        params.height = (int) (vw / 2 / r);
        // The new height takes effect on the next layout pass.
        convertView.requestLayout();
    }

    class Viewhoder {
        CornerBlurView farming_list_item_headpic2;
        TextView farming_list_item_title2;
        TextView videoDurationTxt;
        TextView tvNewsTip;
    }
}
