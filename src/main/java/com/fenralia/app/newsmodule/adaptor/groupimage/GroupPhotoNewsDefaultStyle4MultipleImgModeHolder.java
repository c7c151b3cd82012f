/*
 * Binds a multi-image photo-group row: a title with read state, a tip, an info view, three images
 * and an optional spider account strip. The constructor picks one of two title layouts from the
 * server config and keeps references only to the chosen set, which setBaseInfo then fills.
 * setPhotoGroupBaseStyleOnlyTitle calls setBaseInfo, sizes each image once it has been measured
 * and loads up to three image URLs from the item's image JSON. The holder also observes
 * follow-state events: setBaseInfo subscribes for catalog type "37", and onChanged updates the
 * follow button when an event matches the current item's spider user.
 */
package com.fenralia.app.newsmodule.adaptor.groupimage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseStyleViewHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.NewsListUtil;
import com.fenralia.app.newsmodule.utils.SpiderAttention;
import com.fenralia.app.newsmodule.view.NewInfoView;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.utils.read.ReadPlayView2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多图模式基础样式
 */

public class GroupPhotoNewsDefaultStyle4MultipleImgModeHolder extends BaseStyleViewHolder implements Observer<SpiderAttention> {

    CornerBlurView img1;
    CornerBlurView img2;
    CornerBlurView img3;

    protected TextView tvNewsTip;
    protected NewInfoView infoView;

    protected ViewGroup stateLayout;
    protected ReadPlayView2 readPlayView;
    protected TextView stateText;
    protected TextView newsTitle;

    // 蜘蛛号
    private View listSpider;
    private ImageView spiderAvatar;
    private TextView spiderName,spiderTime;
    private TextView spiderAttention;
    private ArticleItem item;

    public GroupPhotoNewsDefaultStyle4MultipleImgModeHolder(View convertView, CatalogItem catalogItem) {
        super(convertView, catalogItem);
        img1 = convertView.findViewById(R.id.img1);
        img2 = convertView.findViewById(R.id.img2);
        img3 = convertView.findViewById(R.id.img3);

        tvNewsTip = convertView.findViewById(R.id.tvNewsTip);
        infoView = convertView.findViewById(R.id.infoView);

        // A config value of 1 uses the first title layout and hides the second; any other value
        // does the reverse, so the fields always point at the visible set.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(convertView.getContext()).getThree() == 1) {
            stateLayout = convertView.findViewById(R.id.stateLayout);
            readPlayView = convertView.findViewById(R.id.readPlayView);
            stateText = convertView.findViewById(R.id.stateText);
            newsTitle = convertView.findViewById(R.id.newsTitle);
            View titleLayout = convertView.findViewById(R.id.titleLayout);
            titleLayout.setVisibility(View.VISIBLE);

            View titleLayout2 = convertView.findViewById(R.id.titleLayout2);
            titleLayout2.setVisibility(View.GONE);
        } else {
            stateLayout = convertView.findViewById(R.id.stateLayout2);
            readPlayView = convertView.findViewById(R.id.readPlayView2);
            stateText = convertView.findViewById(R.id.stateText2);
            newsTitle = convertView.findViewById(R.id.newsTitle2);
            View titleLayout2 = convertView.findViewById(R.id.titleLayout2);
            titleLayout2.setVisibility(View.VISIBLE);

            View titleLayout = convertView.findViewById(R.id.titleLayout);
            titleLayout.setVisibility(View.GONE);
        }
        initSpiderView();
    }

    /**
     * listSpider is null-checked before each use, so layouts without the spider strip still bind.
     */
    protected void initSpiderView() {
        listSpider = view.findViewById(R.id.listSpider);
        spiderAvatar = view.findViewById(R.id.spiderAvatar);
        spiderName = view.findViewById(R.id.spiderName);
        spiderTime = view.findViewById(R.id.spiderTime);
        spiderAttention = view.findViewById(R.id.spiderAttention);
    }


    public void setPhotoGroupBaseStyleOnlyTitle(final ArticleItem item, Context context, boolean isLocalSubscribe) {
        setBaseInfo(item);
        final CornerBlurView[] itemImgs = {img1, img2, img3};
        final boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
        final float roundRadius = itemView.getResources().getDimension(R.dimen.defaultloading_roundradius);
        JSONArray imgs = null;
        // An empty image string leaves imgs null. Every slot is then cleared.
        if (!TextUtils.isEmpty(item.getImage())) {
            try {
                imgs = new JSONArray("" + item.getImage());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        for (int i = 0; i < 3; i++) {
            final CornerBlurView itemImageView = itemImgs[i];
            // An image that already has a width is resized at once. Otherwise a pre-draw listener
            // waits for the first pass that yields a width, resizes the image and removes itself
            // so it runs only once. Returning true lets every draw go ahead.
            if (itemImageView.getMeasuredWidth() > 0) {
                resizeItemImage(itemImageView);
            } else {
                itemImageView.getViewTreeObserver()
                        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                if (itemImageView.getMeasuredWidth() > 0) {
                                    itemImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    resizeItemImage(itemImageView);
                                }
                                return true;
                            }
                        });
            }
            JSONObject imgJSON = null;
            if (imgs != null && i < imgs.length()) {
                imgJSON = imgs.optJSONObject(i);
            }

            // Every image is requested at the same fixed size taken from dimension resources,
            // whatever its slot.
            int imgw = (int)img1.getResources().getDimension(R.dimen.dimen114dp);
            int imgh = (int) img1.getResources().getDimension(R.dimen.dimen87);
            if (imgJSON != null) {
                // With rounding on, the first image passes roundRadius as its first and third
                // corner arguments and the third image as its second and fourth. The middle image
                // passes none.
                if (isRound) {
                    if (i == 0) {
                        img1.setImgSize(imgw,imgh);
                        img1.load(imgJSON.optString("src"),roundRadius, 0f, roundRadius, 0f);
                    } else if (i == 2) {
                        img3.setImgSize(imgw,imgh);
                        img3.load(imgJSON.optString("src"),0f, roundRadius, 0f, roundRadius);
                    } else {
                        img2.setImgSize(imgw,imgh);
                        img2.load(imgJSON.optString("src"));
                    }
                } else {
                    itemImgs[i].setImgSize(imgw,imgh);
                    itemImgs[i].load(imgJSON.optString("src"));
                }
            } else {
                // A slot without an image drops the picture of the item this row showed before.
                itemImgs[i].load(null);
            }
        }
    }

    /**
     * The item is kept so that onChanged can compare incoming follow events with this row's spider
     * user.
     */
    public void setBaseInfo(ArticleItem item) {
        this.item = item;
        NewsListUtil.INSTANCE.setNewsTitle(item, this.newsTitle, this.stateLayout, this.readPlayView, this.stateText);
        NewsListUtil.INSTANCE.setNewsItemTip(item, tvNewsTip, this);

        // 显示评论量
        NewsListUtil.INSTANCE.setInfoView(item, infoView, this);

        // 蜘蛛号
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())
                && catalogItem.getCatalog_type().equals("37")) {
            // The key is per spider user id. Removing this holder before observing keeps it
            // registered once per key across rebinds, and observation is tied to the lifecycle
            // owner found from the view's context.
            String spiderKey = "SPIDER_USER_ATTENTION" + item.getSpider_user().getUserId();
            LiveEventBus.get(spiderKey, SpiderAttention.class).removeObserver(this);
            LiveEventBus.get(spiderKey, SpiderAttention.class).observe(ViewUtils.searchTintContextHostActivity(itemView.getContext()), this);
            if (listSpider != null) {
                listSpider.setVisibility(View.VISIBLE);
            }
            NewsListUtil.INSTANCE.spiderAction(
                    item,
                    listSpider,
                    spiderAvatar,
                    spiderName,
                    spiderTime,
                    spiderAttention
            );
        } else {
            // Rows outside catalog type "37" hide the strip, so a recycled view does not show a
            // previous spider account.
            if (listSpider != null) {
                listSpider.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Height is a third of the width left after both margins and two dividers, divided by 4/3. For
     * example, a 720 px width, 20 px margins and 8 px dividers give (720 - 40 - 16) / 3 = 221 by
     * integer division, and 221 / 1.3333334 truncates to 165.
     */
    protected void resizeItemImage(View itemImageView) {
        ViewGroup.LayoutParams itemImageLp = itemImageView.getLayoutParams();
        int dividerSize = view.getResources().getDimensionPixelOffset(R.dimen.group_image_divider_size);
        int marginLR = view.getResources().getDimensionPixelOffset(R.dimen.appfactory_liststyle_marginlr);
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        final float ratio3 = 1 + 1f / 3f;
        itemImageLp.height = (int) (((screenWidth - marginLR * 2 - dividerSize * 2) / 3) / ratio3);

        itemImageView.setLayoutParams(itemImageLp);
        itemImageView.requestLayout();
        view.postInvalidate();
    }

    /**
     * Events for other users are ignored; a recycled holder can still be subscribed to keys of
     * items it showed before, because only the current key is removed on rebind. The new state is
     * written into the item's spider user. An attention value of 1 selects the button and shows
     * the followed label, and any other value shows the follow label.
     */
    @Override
    public void onChanged(SpiderAttention spiderAttention) {
        if (item != null && item.getSpider_user() != null && item.getSpider_user().getUserId().equals(spiderAttention.getId())) {
            item.getSpider_user().isAttention = spiderAttention.getAttention();
            this.spiderAttention.setSelected(spiderAttention.getAttention() == 1);
            if (this.spiderAttention.isSelected()) {
                this.spiderAttention.setText("已关注");
            } else {
                this.spiderAttention.setText("+ 关注");
            }
        }
    }
}
