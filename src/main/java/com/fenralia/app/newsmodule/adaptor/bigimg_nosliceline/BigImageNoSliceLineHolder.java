/*
 * Binds an ArticleItem into a full-width image row: pay tip on the title, the logo image, a media
 * icon chosen by article type, a slice line height and horizontal padding taken from the catalog's
 * StyleOther. Only video types make the icon clickable. The click either starts login or passes
 * rootView, imageLayout and the entry to the PlayClickListener given at construction. The slice
 * line height follows the spacing width/height ratio, applied at once when the line already has a
 * width and otherwise on the next pre-draw.
 */
package com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.model.news.kt.TypeX;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.StyleOther;
import com.fenralia.app.user.model.UserInfo;

public class BigImageNoSliceLineHolder extends BaseViewHolder {
	public CornerBlurView image;
	public ImageView mediaIcon;
	public TextView itemTitle;
	public View sliceLine;
	private PlayClickListener playClickListener;
	private ViewGroup imageLayout;

	public BigImageNoSliceLineHolder(View itemView, PlayClickListener clickListener) {
		super(itemView);
		this.playClickListener = clickListener;
		image = Utility.findViewById(itemView, R.id.image);
		mediaIcon = Utility.findViewById(itemView, R.id.mediaIcon);
		itemTitle = Utility.findViewById(itemView, R.id.itemTitle);
		sliceLine = Utility.findViewById(itemView, R.id.sliceLine);
		imageLayout = Utility.findViewById(itemView, R.id.imageLayout);
		// The slice line is measured once here; setSliceLineHeight takes the immediate path only
		// when that measured width is above 0.
		if (sliceLine != null) {
			sliceLine.measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.EXACTLY);
		}
	}

	public void setViewHolderData(final ArticleItem entry, boolean isLast, CatalogItem catalogItem) {

		PayTipsUtilsKt.payTips(itemTitle, itemView.getResources().getText(R.string.pay_a_pei), entry, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

		// Width is the full screen width; height is imageLayout's measured height, which is 0
		// before its first layout pass.
		image.setImgSize(image.getResources().getDisplayMetrics().widthPixels, imageLayout.getMeasuredHeight());
		// Unlike the list holder, this image is always loaded unrounded.
		image.load(entry.getLogo(), false);

		// audio types (11, 10) get an audio flag, video types (3, 5) a clickable play icon
		if (entry.getType() == TypeX.NEWS.AUDIO || entry.getType() == TypeX.NEWS.LIVE_AUDIO || entry.getType() == TypeX.NEWS.LIVE_VIDEO || entry.getType() == TypeX.NEWS.VIDEO) {
			mediaIcon.setVisibility(View.VISIBLE);
			if (entry.getType() == TypeX.NEWS.AUDIO || entry.getType() == TypeX.NEWS.LIVE_AUDIO) {
				mediaIcon.setImageResource(R.drawable.big_audio_flag);
				// A recycled holder drops the play click of the video it showed before.
				mediaIcon.setOnClickListener(null);
				mediaIcon.setClickable(false);
			} else if (entry.getType() == TypeX.NEWS.LIVE_VIDEO || entry.getType() == TypeX.NEWS.VIDEO) {
				mediaIcon.setImageResource(R.drawable.icon_stop);
				mediaIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (playClickListener != null) {
							// When login_play is 1 and no user is logged in, the click opens login
							// instead of playing.
							if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1 && !UserInfo.isLogin(itemView.getContext())) {
								LoginUtils.invokeLogin(itemView.getContext());
								return;
							}
							playClickListener.onPlayIcoClick(rootView, imageLayout, entry);
						}
					}
				});
			}
		} else {
			mediaIcon.setVisibility(View.GONE);
		}
		// catalogItem must be non-null here, while styleOther may be null.
		StyleOther styleOther = catalogItem.getStyleOther();

		// The ratio stays 0 if reading StyleOther throws, for example on a null styleOther, and
		// setSliceLineHeight then does nothing; 750 by 20 gives 37.5, so a 375px-wide line becomes
		// 10px tall.
		float sliceLineRatio = 0.0f;
		try {
			sliceLineRatio = styleOther.getSpacing_width() * 1.0f / styleOther.getSpacing_height();
		} catch (Exception ignored) {

		}
		setSliceLineHeight(sliceLineRatio);
		if (styleOther != null && styleOther.getDistance() > 0) {
			// Distance is scaled by display density: 12 at density 3 pads 36px on both sides; a
			// distance of 0 leaves the current padding unchanged.
			final int paddingHorizontal = (int) (styleOther.getDistance() * rootView.getResources().getDisplayMetrics().density);
			rootView.setPaddingRelative(paddingHorizontal, rootView.getPaddingTop(), paddingHorizontal, rootView.getPaddingBottom());
		}
	}

	protected void setSliceLineHeight(final float percentSliceLine) {
		// A 0/0 spacing yields NaN and is skipped here, like a zero or negative ratio.
		if (percentSliceLine <= 0 || Double.isNaN(percentSliceLine)) return;
		if (sliceLine.getMeasuredWidth() > 0) {
			sliceLine.getLayoutParams().height = (int) (sliceLine.getMeasuredWidth() / percentSliceLine);
		} else {
			// The listener removes itself so it runs once, and returning true lets the frame draw.
			sliceLine.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					sliceLine.getViewTreeObserver().removeOnPreDrawListener(this);
					sliceLine.getLayoutParams().height = (int) (sliceLine.getMeasuredWidth() / percentSliceLine);
					sliceLine.requestLayout();
					return true;
				}
			});
		}
	}

}
