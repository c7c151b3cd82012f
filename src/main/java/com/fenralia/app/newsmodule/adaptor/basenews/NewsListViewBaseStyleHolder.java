/*
 * Binds an ArticleItem into a list row: title, tip, info strip, summary and a logo image placed on
 * the start or end side of the text block by rewriting RelativeLayout rules. The constructor looks
 * up all child views once, and setBaseNewsItemData is the entry point. It hands off to setBaseInfo
 * only when the layout has a readPlayView. For catalog type "37" the holder shows the spider-user
 * strip and subscribes itself through LiveEventBus to attention events keyed by that user's id.
 * onChanged then updates the cached item and the attention button.
 */
package com.fenralia.app.newsmodule.adaptor.basenews;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.kt.TypeX;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.NewsListUtil;
import com.fenralia.app.newsmodule.utils.SpiderAttention;
import com.fenralia.app.newsmodule.view.NewInfoView;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.utils.read.ReadPlayView2;

/**
 * Observes SpiderAttention so that the attention button of a bound spider user can change after
 * binding.
 */
public class NewsListViewBaseStyleHolder extends BaseStyleViewHolder implements Observer<SpiderAttention> {
	protected ViewGroup stateLayout;
	protected TextView stateText;
	protected NewInfoView infoView;
	protected ReadPlayView2 readPlayView;

	public TextView newsDescription;

	public View logoLayout;
	public CornerBlurView logoView;

	public TextView newsTitle;

	public TextView videoDurationTxt;


	private TextView tvNewsTip;
	private View listSpider;
	private ImageView spiderAvatar;
	private TextView spiderName;
	private TextView spiderTime;
	private TextView spiderAttention;
	/**
	 * Last article bound by setBaseInfo; onChanged checks event ids against its spider user and
	 * writes the new attention state into it.
	 */
	private ArticleItem item;

	public void setBaseInfo(ArticleItem articleItem) {
		item = articleItem;
		NewsListUtil.INSTANCE.setNewsTitle(articleItem,newsTitle,stateLayout,readPlayView,stateText);
		NewsListUtil.INSTANCE.setNewsItemTip(articleItem, tvNewsTip, this);
		NewsListUtil.INSTANCE.setInfoView(articleItem, infoView, this);
		// Only catalog type "37" shows the spider strip; any other catalog, including a null
		// catalogItem, hides it so a recycled row does not keep it.
		if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())
				&& (catalogItem.getCatalog_type()).equals("37")) {
			// The spider user is read without a null check on this path, so type "37" items are
			// expected to carry one.
			String key = "SPIDER_USER_ATTENTION"+articleItem.getSpider_user().getUserId();
			// Removing before observing keeps a rebind to the same user from registering this
			// holder twice; a registration left on an earlier user's key stays, and the id check
			// in onChanged filters its events.
			LiveEventBus.get(key, SpiderAttention.class).removeObserver(this);
			// The subscription is tied to the lifecycle of the activity hosting this row's
			// context.
			LiveEventBus.get(key, SpiderAttention.class)
					.observe(ViewUtils.searchTintContextHostActivity(itemView.getContext()), this);
			if (listSpider != null) {
				listSpider.setVisibility(View.VISIBLE);
			}
			NewsListUtil.INSTANCE.spiderAction(articleItem, listSpider, spiderAvatar, spiderName, spiderTime, spiderAttention);
		} else {
			if (listSpider != null) {
				listSpider.setVisibility(View.GONE);
			}
		}
	}


	public View contentView;
	public View txtLayout;

	/**
	 * Views missing from a given layout come back null, which is why listSpider, videoIcon and
	 * readPlayView are checked before use.
	 */
	public NewsListViewBaseStyleHolder(View itemView, final CatalogItem catalogItem) {
		super(itemView,catalogItem);
		contentView = Utility.findViewById(itemView, R.id.contentView);
		logoLayout = itemView.findViewById(R.id.imgLayout);
		logoView = itemView.findViewById(R.id.guideImg);

		txtLayout = itemView.findViewById(R.id.txtLayout);
		tvNewsTip = itemView.findViewById(R.id.tvNewsTip);
		videoDurationTxt = itemView.findViewById(R.id.videoDurationTxt);
		newsDescription = itemView.findViewById(R.id.newsDescription);
		newsTitle = itemView.findViewById(R.id.newsTitle);
		stateLayout = itemView.findViewById(R.id.stateLayout);
		readPlayView = itemView.findViewById(R.id.readPlayView);
		stateText = itemView.findViewById(R.id.stateText);
		infoView = itemView.findViewById(R.id.infoView);
		listSpider = itemView.findViewById(R.id.listSpider);
		spiderAvatar = itemView.findViewById(R.id.spiderAvatar);
		spiderName = itemView.findViewById(R.id.spiderName);
		spiderTime = itemView.findViewById(R.id.spiderTime);
		spiderAttention = itemView.findViewById(R.id.spiderAttention);

		videoIcon = itemView.findViewById(R.id.videoPlayIcon);
	}

	private ImageView videoIcon;

	/**
	 * A null entry leaves the row as it was; rows without readPlayView get only the title and
	 * play-icon visibility instead of the full base binding.
	 */
	public void setBaseNewsItemData(ViewGroup trackView, ArticleItem entry, boolean betweenThree, boolean isLeft) {
		if (entry == null) return;
		if (readPlayView != null) {
			setBaseInfo(entry);
		} else {
			newsTitle.setText(entry.getTitle());
			if (videoIcon != null) {
				// The icon shows for live video, video, live audio, micro live and raw type 6, and
				// is hidden for every other type.
				videoIcon.setVisibility(entry.getType() == TypeX.NEWS.LIVE_VIDEO || entry.getType() == TypeX.NEWS.VIDEO
						|| entry.getType() == TypeX.NEWS.LIVE_AUDIO || entry.getType() == 6
						|| entry.getType() == TypeX.NEWS.MICRO_LIVE ? View.VISIBLE : View.GONE);
			}
		}
		trackView.setVisibility(View.VISIBLE);
		logoLayout.setVisibility(View.VISIBLE);
		videoDurationTxt.setVisibility(View.GONE);

		newsDescription.setText(entry.getSummary());

		setImageDirection(isLeft);
		// Target width is screen width minus dimen24; height is logoLayout's measured height,
		// which is 0 before its first layout pass.
		logoView.setImgSize((int) (itemView.getResources().getDisplayMetrics().widthPixels - logoView.getResources().getDimension(R.dimen.dimen24)), logoLayout.getMeasuredHeight());
		logoView.load(entry.getLogo(), AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());
	}

	/**
	 * The result depends only on the server config's isRound flag.
	 */
	protected boolean setappfacStyleLabel(final ArticleItem articleItem) {
		if (AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound()) {
			if (articleItem.mShowSwitch != null) {
				boolean allowShowPublishDate = articleItem.mShowSwitch.allowShowPublishDate;
			}
			return true;
		}
		return false;
	}

	protected final void setImageDirection(boolean isLeft) {
		RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logoLayout.getLayoutParams();
		RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) txtLayout.getLayoutParams();
		final AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(contentView.getContext());
		// With both server sizes set, width follows the current height by their ratio: for 160x90
		// and a 90px height, scale is about 1.78 and width becomes 160px.
		if (serverAppConfigInfo.listlogoHeight > 0 && serverAppConfigInfo.listlogoWidth > 0) {
			float scale = 1.0f * serverAppConfigInfo.listlogoWidth / serverAppConfigInfo.listlogoHeight;
			int height = logoParams.height;
			logoParams.height = height;
			logoParams.width = (int) (height * scale);
		}
		final int listSpace = contentView.getResources().getDimensionPixelSize(R.dimen.dime_eight);
		// Left: logo pinned to the parent start, text laid out after it, and the gap goes on the
		// text's start margin.
		if (isLeft) {
			logoParams.alignWithParent = true;
			logoParams.addRule(RelativeLayout.ALIGN_PARENT_START);
			logoParams.removeRule(RelativeLayout.END_OF);
			logoParams.removeRule(RelativeLayout.ALIGN_PARENT_END);

			textParams.removeRule(RelativeLayout.START_OF);
			// A value of 0 in the rule array means no anchor, so an END_OF anchor already set by
			// the layout is kept.
			if (textParams.getRules()[RelativeLayout.END_OF] == 0)
				textParams.addRule(RelativeLayout.END_OF, R.id.imgLayout);
			textParams.setMarginStart(listSpace);
			logoParams.setMarginStart(0);
		} else {
			logoParams.alignWithParent = true;
			logoParams.addRule(RelativeLayout.ALIGN_PARENT_END);
			logoParams.removeRule(RelativeLayout.END_OF);
			logoParams.removeRule(RelativeLayout.ALIGN_PARENT_START);


			textParams.removeRule(RelativeLayout.END_OF);
			if (textParams.getRules()[RelativeLayout.START_OF] == 0)
				textParams.addRule(RelativeLayout.START_OF, R.id.imgLayout);

			textParams.setMarginStart(0);
			logoParams.setMarginStart(listSpace);
		}
		// Setting the params back makes the changed rules and margins take effect.
		txtLayout.setLayoutParams(textParams);
		logoLayout.setLayoutParams(logoParams);
	}

	@Override
	public void onChanged(SpiderAttention spiderAttention) {
		// Attention value 1 selects the button; the value is also stored in the item so a later
		// rebind shows the same state.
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

	public String getNewsTypeListStyle(Context context) {
		return null;
	}

	public static int MAX_LINES_LONG = 3;
	public static int MAX_LINES_SHORT = 2;

}
