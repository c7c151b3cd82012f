/*
 * Binds a photo-group row with a paid-content title, a comment or interaction label, one large
 * image and a container of two smaller images. setPhotoGroupExtraStyle sizes the large image and
 * the container from the screen width. It then loads up to three image URLs parsed from the item's
 * image JSON, falling back to default art for missing entries. The overload that takes
 * isLocalSubscribe runs the same binding and then shows the two-image container only when that
 * flag is true.
 */
package com.fenralia.app.newsmodule.adaptor.groupimage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 图集 拓展样式1支持三张图
 */

public class ExtraPhotoGroupStyle1ViewHolderTag extends ExtraBaseStyleViewHolderTag {


    public LinearLayout doubleImageContainer;
    public NetImageViewX img1, img2, img3;
    public TextView newsTitile;
    public TextView newsCommentLabel;


    public ExtraPhotoGroupStyle1ViewHolderTag(View convertView) {
        super(convertView);
        doubleImageContainer = Utility.findViewById(convertView, R.id.doubleImageContainer);
        newsTitile = convertView.findViewById(R.id.newsTitile);
        newsCommentLabel = convertView.findViewById(R.id.newsCommentLabel);
        img1 = convertView.findViewById(R.id.img1);
        img2 = convertView.findViewById(R.id.img2);
        img3 = convertView.findViewById(R.id.img3);
    }


    /**
     * Container visibility is set after the base binding, which changes only the container's
     * height.
     */
    public void setPhotoGroupExtraStyle(Context context, ArticleItem item,boolean isLocalSubscribe){
        setPhotoGroupExtraStyle(context, item );
        if ( !isLocalSubscribe ){
            doubleImageContainer.setVisibility(View.GONE);
        }else doubleImageContainer.setVisibility(View.VISIBLE);
    }


    public void setPhotoGroupExtraStyle(Context context, ArticleItem item) {
        PayTipsUtilsKt.payTips(newsTitile, itemView.getResources().getText(R.string.pay_a_pei),item
                ,itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size)
                ,itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        String text = serializeCommentNum(item.getCommentCount(), item);
        newsCommentLabel.setText(text);

        // 支持评论显示
        allowShowComment = item.mShowSwitch != null ? item.mShowSwitch.allowShowComment : false;
        // The comment label needs the item's show switch, an isComment value of "1" and non-empty
        // count text.
        boolean showComment = allowShowComment
                && ("1".equals(item.getIsComment())) && !TextUtils.isEmpty(text);
        // When interaction counts are allowed they take precedence: the label shows the
        // interaction count with its own background, whatever the comment settings are.
        boolean showInteract = item.mShowSwitch != null ? item.mShowSwitch.allowShowInteractionCount : false;
        // 是否显示互动
        if (showInteract) {
            newsCommentLabel.setVisibility(View.VISIBLE);
            newsCommentLabel.setText(item.getInteractionCount() + view.getResources().getString(R.string.interact_label));
            newsCommentLabel.setBackgroundResource(R.drawable.interact_comment_rect);
        } else {
            newsCommentLabel.setVisibility(showComment ? View.VISIBLE : View.GONE);
        }
        // The large image is half as tall as the content width. For example, a 720 px screen with
        // a 20 px side margin gives a 680 px width and a 340 px height.
        ViewGroup.LayoutParams llp = img1.getLayoutParams();
        int padding = context.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr) * 2;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels - padding;
        llp.height = screenWidth / 2;
        img1.setLayoutParams(llp);


        // Each small image gets half of the content width less the divider, and the container
        // height follows from the ratio. With 680 px and an 8 px divider, (680 - 8) / 2 = 336, and
        // 336 / 1.996063 truncates to 168.
        final float ratio1 = 1.996063f;
        int spaceWith = context.getResources().getDimensionPixelSize(R.dimen.group_image_divider_size);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels - padding;
        int item2Width = (screenWidth - spaceWith) / 2;
        ViewGroup.LayoutParams layoutParams = doubleImageContainer.getLayoutParams();
        layoutParams.height = (int) (item2Width / ratio1);
        doubleImageContainer.requestLayout();


        // A null image string becomes "null", which is not an array and throws, so imgs stays null
        // and every slot shows the default.
        JSONArray imgs = null;
        try {
            imgs = new JSONArray("" + item.getImage());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetImageViewX[] netImages = new NetImageViewX[]{img1, img2, img3};
        // The three slots are matched to the first three array entries; a slot whose entry is
        // absent or is not an object gets the default resource. URLs are built for the full screen
        // width.
        for (int i = 0; i < 3; i++) {

            netImages[i].defaultBackGroundColor = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
            netImages[i].defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();

            JSONObject imgJSON = null;
            if (imgs != null && i < imgs.length()) {
                imgJSON = imgs.optJSONObject(i);
            }
            if (imgJSON != null) {
                String url = FunKt.createNewUrl(getContext(),getContext().getResources().getDisplayMetrics().widthPixels,0,imgJSON.optString("src"));
                netImages[i].load(url,AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());
            } else {
                netImages[i].setDefaultRes(true);
            }
        }
    }


}
