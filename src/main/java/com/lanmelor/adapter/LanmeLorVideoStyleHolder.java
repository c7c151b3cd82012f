/*
 * Binds a list item to a video-style card: the user's nickname, a white-bordered avatar, and the
 * poster of the item's first video loaded into the card image. setData registers the holder as a
 * pre-draw listener, and onPreDraw then runs once before the next frame. It removes itself and
 * sets both the card's and the image's layout size from the card's measured width, so the height
 * always follows whatever width the parent gave the card. The image switches to center-crop only
 * when a poster load succeeds.
 */
package com.lanmelor.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.views.CircularImageViewX;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.model.listitem.LanmeLorListItem;

public class LanmeLorVideoStyleHolder extends RecyclerView.ViewHolder implements ViewTreeObserver.OnPreDrawListener {
    protected TextView userName;
    protected CircularImageViewX userIcon;
    protected ImageView itemImage;

    public LanmeLorVideoStyleHolder(View itemView) {
        super(itemView);
        userName = itemView.findViewById(R.id.userName);
        itemImage = itemView.findViewById(R.id.itemImage);
        userIcon = itemView.findViewById(R.id.userIcon);
        userIcon.setHasBorder(true);
        userIcon.setBorderColor(Color.WHITE);
        // The border width is read from a dimension resource as whole pixels.
        userIcon.setBorderWidth(itemView.getResources().getDimensionPixelOffset(R.dimen.dimen0_75));
        itemImage.setBackgroundColor(AppFactoryGlobalConfig.getDefaultImagLoadBackground());
    }

    public void setData(LanmeLorListItem item) {
        // The resize in onPreDraw depends on this registration; it needs a measured itemView, so
        // it runs on the next pre-draw pass rather than here.
        itemView.getViewTreeObserver().addOnPreDrawListener(this);
        userName.setText(item.getUserNickName());
        userIcon.defaultBackGroundColor = 0;
        userIcon.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        userIcon.load(item.getUserImage());
        // poster stays null when the video list is null or empty, or when any getter in the chain
        // throws; the catch swallows that and the load below still runs with null.
        String poster = null;
        try {
            if (item.getDynamicContentDto().getDynamicVideoDtoList()!=null&&item.getDynamicContentDto().getDynamicVideoDtoList().size()>0) {
                poster = item.getDynamicContentDto().getDynamicVideoDtoList().get(0).getPoster();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The URL is built for a target size taken from two dimension resources, and the default
        // load drawable and a listener are handed to the loader.
        FunKt.load(itemImage, FunKt.createNewUrl(itemImage
                .getContext(), ((int) itemImage.getResources().getDimension(R.dimen.dimen320)), ((int) itemImage.getResources().getDimension(R.dimen.dimen179)),  poster), 0, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on with its usual failure handling.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Center-crop is applied only once an image has arrived, and requestLayout makes
                // the view measure again with it.
                itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                itemImage.requestLayout();
                return false;
            }
        });
    }

    @Override
    public boolean onPreDraw() {
        // Removing the listener first makes the resize run once per setData; returning true lets
        // the current frame draw.
        itemView.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = itemView.getMeasuredWidth();
        // Height is width divided by the constant, so the card is taller than wide; for example, a
        // measured width of 269 gives (int)(269 / 0.56041664f) = 480.
        lp.height = (int) (itemView.getMeasuredWidth() / 0.56041664f);
        itemView.setLayoutParams(lp);
        // The image's params are changed in place; they apply on the layout pass requested by
        // itemView.setLayoutParams just above.
        itemImage.getLayoutParams().width = lp.width;
        itemImage.getLayoutParams().height = lp.height;
        return true;
    }
}
