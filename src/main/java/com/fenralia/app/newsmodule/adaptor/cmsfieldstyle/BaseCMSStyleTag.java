/*
 * Base view holder for custom-style news rows: it binds the shared title, tip, info and
 * spider-author views, and keeps an attention label in step through LiveEventBus events. A
 * subclass bind calls inflate first, which on its first run turns a ViewStub into its layout and
 * calls getView to bind fields. It then calls setBaseInfo with the article, which stores it in
 * item. onChanged later checks incoming attention events against that stored article. Subclasses
 * override getView to bind their own layout ids.
 */
package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseStyleViewHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.TextViewTarget;
import com.fenralia.app.newsmodule.utils.SpiderAttention;
import com.fenralia.app.newsmodule.view.NewInfoView;
import com.utils.read.ReadPlayView2;

/**
 * 1. 虚类中处理了所有自定义样式都可能响应的操作，如标题的特殊处理，推荐理由的控制
 * 2. 定义inflate方法处理 各个样式布局的占位
 * 3. 针对自定义样式的定义固定的方法，子类有多布局样式，需要由子类重写setCMSStyleItemData支持多布局控制
 */
public abstract class BaseCMSStyleTag extends BaseStyleViewHolder implements ICMSStyleView, Observer<SpiderAttention> {
    protected final String TAG = getClass().getSimpleName();
    /** 标题 */
    protected TextView newsTitle;
    //推荐理由
    protected TextView tvNewsTip;
    //直播排序view
    protected ViewGroup stateLayout;
    //已读
    protected ReadPlayView2 readPlayView;
    //已报名-报名中
    protected TextView stateText;
    //中下角布局
    protected NewInfoView infoView;

    protected TextViewTarget textViewTarget;
    /**
     * Set on the first inflate call, so the stub is inflated and getView runs once per holder;
     * later calls only reapply visibility.
     */
    boolean isInflate = false;

    public BaseCMSStyleTag(View itemView, CatalogItem catalogItem) {
        super(itemView, catalogItem);
    }

    public BaseCMSStyleTag(View itemView) {
        super(itemView);
    }

    /**
     * Fills the shared views through NewsListUtil, then shows and fills the spider row only when
     * the catalog type is exactly the string "37", and hides it otherwise.
     */
    public void setBaseInfo(final ArticleItem article) {
        item = article;
        NewsListUtil.INSTANCE.setNewsTitle(article, newsTitle, stateLayout, readPlayView, stateText);
        NewsListUtil.INSTANCE.setNewsItemTip(article, tvNewsTip, this);
        NewsListUtil.INSTANCE.setInfoView(article, infoView, this);
        //蜘蛛模式
        if(catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type()) && catalogItem.getCatalog_type().equals("37")){
            // This branch needs a non-null spider user, whose id forms the event key; user id 42
            // gives "SPIDER_USER_ATTENTION42".
            String key = "SPIDER_USER_ATTENTION" + article.getSpider_user().getUserId();
            // Removing before observing keeps a single registration of this holder on the key when
            // the same user is bound again; observe ties it to the lifecycle owner returned for
            // the item's context.
            LiveEventBus.get(key, SpiderAttention.class).removeObserver(this);
            LiveEventBus.get(key, SpiderAttention.class).observe(ViewUtils.searchTintContextHostActivity(itemView.getContext()), this);

            // findViewById gives null for layouts without a spider row, so both branches check
            // first.
            if(listSpider != null){
                listSpider.setVisibility(View.VISIBLE);
            }
            NewsListUtil.INSTANCE.spiderAction(article, listSpider, spiderAvatar, spiderName, spiderTime, spiderAttention);
        }else {
            if(listSpider != null){
                listSpider.setVisibility(View.GONE);
            }
        }
    }

    private View listSpider;
    private ImageView spiderAvatar;
    private TextView spiderName;
    private TextView spiderTime;
    private TextView spiderAttention;
    private ArticleItem item;

    protected void inflate() {
        if (!isInflate) {
            isInflate = true;
            // Both view and itemView are replaced so that later lookups and visibility changes act
            // on the inflated layout, not the removed stub; a view that is not a ViewStub is used
            // as it is.
            if (view instanceof ViewStub) {
                view = ((ViewStub) view).inflate();
                itemView = view;
            }
            getView();
        }
        hideOther();
    }

    /**
     * 隐藏其它布局
     */
    protected final void hideOther() {
        // Shows this view and hides every other child of its parent, so only one of them stays
        // visible; with no parent nothing changes.
        ViewGroup parent = (ViewGroup) view.getParent();
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            View other = parent.getChildAt(i);
            if (other != view) {
                other.setVisibility(View.GONE);
            } else {
                other.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 对齐父布局时把时间布局放到末端并去掉右边距，否则放在指定控件之前并留出间距
     */
    protected void updateRightPublishDateLp(TextView view, boolean alignWithParent, int RId) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // With this flag set, RelativeLayout anchors to the parent when the referenced sibling
        // cannot be found, for example when it is GONE.
        lp.alignWithParent = alignWithParent;
        if (alignWithParent) {
            lp.removeRule(RelativeLayout.START_OF);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            lp.setMarginEnd(0);
        } else {
            lp.addRule(RelativeLayout.START_OF, RId);
            lp.setMarginEnd(view.getResources().getDimensionPixelOffset(R.dimen.dime_tendp));
        }
        view.setLayoutParams(lp);
    }

    @Override
    public void getView() {
        newsTitle = view.findViewById(R.id.newsTitle);
        tvNewsTip = view.findViewById(R.id.tvNewsTip);
        stateLayout = view.findViewById(R.id.stateLayout);
        readPlayView = view.findViewById(R.id.readPlayView);
        stateText = view.findViewById(R.id.stateText);
        infoView = view.findViewById(R.id.infoView);
        initSpiderView();
    }

    protected void initSpiderView(){
        listSpider = view.findViewById(R.id.listSpider);
        spiderAvatar = view.findViewById(R.id.spiderAvatar);
        spiderName = view.findViewById(R.id.spiderName);
        spiderTime = view.findViewById(R.id.spiderTime);
        spiderAttention = view.findViewById(R.id.spiderAttention);
    }
    @Override
    public void onChanged(SpiderAttention spiderAttention) {
        // The parameter shadows the field of the same name, hence this.spiderAttention for the
        // label. Only events whose id equals this row's spider user id apply. The value is written
        // back into the model so a later bind shows it, and an attention value of 1 selects the
        // label.
        if(item != null && item.getSpider_user() != null && item.getSpider_user().getUserId().equals(spiderAttention.getId())){
            item.getSpider_user().isAttention = spiderAttention.getAttention();
            this.spiderAttention.setSelected(spiderAttention.getAttention() == 1);
            if(this.spiderAttention.isSelected()){
                this.spiderAttention.setText("已关注");
            }else {
                this.spiderAttention.setText("+ 关注");
            }
        }
    }
}
