/*
 * Binds each row of a news list by choosing a layout per item and handing the binding to a
 * sub-adaptor for that item type. getLayoutResID picks the layout from the catalog type ("7" for
 * activity lists, "19" for big-image recommend) or else from the article type. getView inflates
 * that layout for new rows, and the override of setNewsTypeViewHolderData sends each row either to
 * the catalog-wide style or to one setXxxHolderData method per type. Each of those methods stores
 * a ViewHolder pairing a holder with a sub-adaptor in the row view's tag on first bind and reuses
 * it afterwards. Alongside this, the adaptor listens for login events on EventBus and for
 * per-author attention updates on LiveEventBus to keep each item's attention flag current, and it
 * handles the broking bottom-sheet menu for blocking and reporting.
 */
package com.fenralia.app.newsmodule.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.kt.TypeX;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.activity.ActivityListAdaptor;
import com.fenralia.app.newsmodule.adaptor.audio.vod.AudioVodNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.audio.vod.AudioVodNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineHolder;
import com.fenralia.app.newsmodule.adaptor.drama.DramaListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.groupimage.GroupPhotoNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.groupimage.PhotoImageNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.imgtxt.ImageTextNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.imgtxt.ImageTextNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.link.LinkNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.link.LinkNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.microlive.MicroLiveHolder;
import com.fenralia.app.newsmodule.adaptor.microlive.MicroLiveListAdapter;
import com.fenralia.app.newsmodule.adaptor.movie.MovieDataListAdapter;
import com.fenralia.app.newsmodule.adaptor.movie.MovieViewHolder;
import com.fenralia.app.newsmodule.adaptor.recommend.BigImgRecommendListAdaptor;
import com.fenralia.app.newsmodule.adaptor.recommend.RecommendBigImgDefaultStyleHolder;
import com.fenralia.app.newsmodule.adaptor.topic.TopicNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.topic.TopicNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.video.vod.VideoNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.video.vod.VideoNewsViewHolder;
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.SpiderAttention;
import com.fenralia.app.newsmodule.utils.SpiderAttentionUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.ViewHolder;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *   文章列表样式设置实现
 */
public class NewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor  implements Observer<SpiderAttention>, SimpleBottomSheetDialog.ItemClickListener {

    /**
     * Handed to each BaoLiaoNavListAdapter built in showBaoliaoStyle. Nothing here assigns it, so
     * it holds whatever the owner set, or null.
     */
    public ListView listView;

    /**
     * Set only by the constructor that takes it and null for the others. The live, video,
     * big-image and recommend holders and adaptors receive it, and setVideoNewsHolderData picks
     * the adaptor constructor by whether it is null.
     */
    private PlayClickListener playClickListener;

    /**
     * Chains to the context-only constructor, so this instance is registered on EventBus before
     * the listener is stored.
     */
    public NewsListItemStyleAdaptor(Context context, PlayClickListener playClickListener) {
        this(context);
        this.playClickListener = playClickListener;
    }

    /**
     * Does not register on EventBus. An instance built this way runs loginState only through
     * notifyDataSetChanged, never on login events.
     */
    public NewsListItemStyleAdaptor(Context mContext, CatalogItem catalogItem) {
        super(mContext, catalogItem);
    }

    public NewsListItemStyleAdaptor(Context mContext) {
        super(mContext);
        // The isRegistered check keeps the same instance from registering twice. Login events then
        // arrive in loginState on the main thread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Leaves context and catalog to the base class's no-argument constructor and does not register
     * on EventBus.
     */
    public NewsListItemStyleAdaptor() {
    }


    @Override
    public void setListContentData(List<ArticleItem> list) {
        super.setListContentData(list);
    }

    /**
     * The layout is chosen when a new row is inflated; a recycled convertView already has the
     * item's layout (the base adaptor's row types). Any exception while inflating or binding is
     * printed and swallowed, and the row is still returned, possibly half bound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        /**
         * 已经创建了列表样式 不再进行创建
         */
        int tempState = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).template;
        try {
            if (convertView == null) {
                // Inflated with a null parent, so the root's layout params are not resolved
                // against the list. getLayoutResID also creates the activity and drama
                // sub-adaptors lazily, so this call must come before any bind that uses them.
                convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(getItem(position)), null);
            }
            // Runs on every call, for new and recycled rows alike, so each binder below must cope
            // with a view already tagged by an earlier item.
            setBaseViewHolderData(convertView, getItem(position), position);
            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After a failure, a row that was inflated or passed in is still returned. A blank
        // placeholder View is made only when there is no row at all, and with a null context the
        // method returns null.
        if (convertView != null) return convertView;

        if (mContext != null) {
            convertView = new View(mContext);
        }
        return convertView;
    }


    /**
     * 设置指定栏目显示样式 显示样式覆盖
     */
    public boolean setSpecialCategoryStyle(View itemView, int position) {

        // Advert items never take the catalog-wide style. Returning false sends them to the
        // per-type dispatch instead.
        if (getItem(position) != null && getItem(position).getType() == TypeX.CUSTOM.ADVERT) {
            return false;
        }
        // The catalog type is compared as a string. A null catalog or an empty type leaves every
        // item to the per-type dispatch.
        String catalogType = catalogItem != null ? catalogItem.getCatalog_type() : "";
        if (catalogItem != null && !TextUtils.isEmpty(catalogType)) {
            switch (catalogType) {
                case "7":
                    // activityListAdaptor is created in getLayoutResID when the first row of this
                    // catalog is inflated, so this binding relies on that call having happened
                    // first.
                    activityListAdaptor.setViewData(getItem(position), itemView, position);
                    return true;
                case "19":
                    // Catalog "19" uses one big-image recommend layout for all its items, which
                    // matches the fixed layout returned by getLayoutResID.
                    setBigImgRecommendStyle(itemView, position);
                    return true;

            }

        }
        return false;
    }

    /**
     * Sends the inflated row either to the catalog-wide style or to the per-type binders.
     */
    @Override
    protected void setNewsTypeViewHolderData(ViewGroup conventView, ArticleItem itemData, int position) {
        /**
         * 特殊栏目单独设置其他的 样式、 参数等信息
         */
        setViewItemData(position, conventView);
    }

    /**
     * The order of the checks matters: a catalog-wide style wins over the item's own type. This
     * mirrors getLayoutResID, so the holder built here fits the layout that was inflated.
     */
    public void setViewItemData(int position, View showView) {
        /**
         * 单独设置对各个Item的显示内容
         */
        if (!setSpecialCategoryStyle(showView, position)) {
            // getItem must return non-null here. A null item throws, and getView swallows the
            // exception.
            setViewHolderData(showView, position, getItem(position).getType());
        }

    }

    public void setViewHolderData(View constentView, int position, int type) {

        // Each branch binds the layout that getLayoutResID chose for the same type. Paired types
        // (news and ask-politics, live video and live audio, video and virtual) share both a
        // layout and a binder, so the tag built by either one fits the other. A type with no case
        // leaves the row inflated but unbound.
        switch (type) {
            case TypeX.NEWS.NEWS://普通文章列表样式
            case TypeX.NEWS.ASK_POLITICS:
                setNormalNewsHolderData(constentView, position);
                break;
            case TypeX.NEWS.PHOTOS://组图文章设置
                setGroupImgNewsHolderData(constentView, position, type);
                break;
            case TypeX.NEWS.LIVE_VIDEO://直播视频文章、视频文章
            case TypeX.NEWS.LIVE_AUDIO:

                setLiveNewsHolderData(constentView, position, type);
                break;
            case TypeX.NEWS.VIDEO:
            case TypeX.NEWS.VIRTUAL:

                setVideoNewsHolderData(constentView, position, type);
                break;
            case TypeX.NEWS.AUDIO:

                setAudioVodNewsHolderData(constentView, position, type);
                break;
            case TypeX.NEWS.BROKING:

                setBaoliaoHolderData(constentView, position);
                break;
            case TypeX.NEWS.MOVIE:

                setMoviesHolderData(constentView, position, type);
                break;
            case TypeX.NEWS.TOPIC:

                setTopicNewsHolderData(constentView, position, type);

                break;
            case TypeX.NEWS.LINK:

                setLinkNewsHolderData(constentView, position, type);
                break;
            case TypeX.NEWS.MICRO_LIVE:

                setMicroLiveNewsHolderData(constentView, position, type);

                break;
            case TypeX.NEWS.DRAMA:
                setDramaNewsHolderData(constentView, position);
                break;

            default:
                break;
        }
    }


    /**
     * 显示爆料样式
     */
    public void setBaoliaoHolderData(View constentView, int position) {
        // Looked up on every call. The broking layout must contain this view, because both
        // branches set its visibility.
        RecyclerView listView = constentView.findViewById(R.id.baoliaoNavStyle);
        //显示样式为爆料样式
        if (!isEssenceList && !isNewsDetailRecommend && AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).content_list_baoliao == 2) {
            listView.setVisibility(View.VISIBLE);
            showBaoliaoStyle(listView, position);
        } else {
            listView.setVisibility(View.GONE);
            setNormalNewsHolderData(constentView, position);
        }

    }

    /**
     * The RecyclerView keeps one BaoLiaoNavListAdapter for its whole life, and that adapter always
     * holds exactly one entry, built from the current item.
     */
    protected void showBaoliaoStyle(RecyclerView listView, int position) {
        ArticleItem item = getItem(position);
        BaoLiaoNavListAdapter baoLiaoListAdapter = null;
        if (listView.getAdapter() == null) {
            baoLiaoListAdapter = new BaoLiaoNavListAdapter(mContext, this.listView);
            // Routes the bottom-sheet menu choices to itemClicked in this adaptor.
            baoLiaoListAdapter.simpleBtmItemClickListener = this;
            baoLiaoListAdapter.getData().add(item.buildBaoLiaoItem());
            listView.setAdapter(baoLiaoListAdapter);
            BaoLiaoNavListAdapter finalBaoLiaoListAdapter = baoLiaoListAdapter;
            // The click handler reads saveTag instead of capturing item, because the adapter
            // outlives this call and is rebound to other positions as the row recycles.
            baoLiaoListAdapter.setItemClickListener((childView, datapos, relatedObj) -> {
                ArticleItem items = (ArticleItem) finalBaoLiaoListAdapter.saveTag;
                NewsItemClickUtils.OpenItemNewsHandle(mContext, TypeX.NEWS.BROKING, items, catalogItem);
            });
        } else {
            baoLiaoListAdapter = (BaoLiaoNavListAdapter) listView.getAdapter();
            // Recycled row: the single entry is replaced and the adapter refreshed, rather than
            // building a new adapter.
            baoLiaoListAdapter.getData().clear();
            baoLiaoListAdapter.getData().add(item.buildBaoLiaoItem());
            baoLiaoListAdapter.notifyDataSetChanged();
        }
        // Updated on both paths, so a click always opens the item the row currently shows.
        baoLiaoListAdapter.saveTag = item;
    }


    /**
     * Same tag pattern as the other binders. The ViewHolder in the tag is built once per row view,
     * and the sub-adaptor's settings are copied on every bind, so a reused row reflects this
     * adaptor's current flags and catalog.
     */
    public void setMicroLiveNewsHolderData(View constentView, int position, int type) {
        //微直播样式显示
        if (constentView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            MicroLiveHolder microLiveHolder = new MicroLiveHolder(constentView, catalogItem);
            MicroLiveListAdapter microLiveListAdapter = new MicroLiveListAdapter(mContext, catalogItem);
            holder.setHolder(microLiveHolder);
            holder.setAdaptor(microLiveListAdapter);
            constentView.setTag(holder);
        }
        ViewHolder vHolder = (ViewHolder) constentView.getTag();
        MicroLiveListAdapter microListAdapter = (MicroLiveListAdapter) vHolder.getAdaptor();
        MicroLiveHolder microLiveHolder = (MicroLiveHolder) vHolder.getHolder();
        // isEssenceList and isRecommendList are pushed on every bind here. The holders in several
        // other binders receive isEssenceList only when the tag is first created.
        microListAdapter.isEssenceList = isEssenceList;
        microListAdapter.isRecommendList = this.isRecommendList;
        microListAdapter.catalogItem = catalogItem;
        microListAdapter.setNewsListStyle();
        microListAdapter.setViewHolderData(constentView, microLiveHolder, getItem(position));

    }

    /**
     * Unlike most binders, this one passes the full list and the position rather than the single
     * item. The list is set again on every bind, so the sub-adaptor indexes the current data.
     */
    public void setMoviesHolderData(View constentView, int position, int type) {
        //微电影样式显示
        if (constentView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            MovieViewHolder movieViewHolder = new MovieViewHolder(constentView, catalogItem);
            MovieDataListAdapter movieDataListAdapter = new MovieDataListAdapter(mContext, catalogItem);
            holder.setHolder(movieViewHolder);
            holder.setAdaptor(movieDataListAdapter);
            constentView.setTag(holder);
        }
        ViewHolder vHolder = (ViewHolder) constentView.getTag();
        MovieDataListAdapter movieDataListAdapter = (MovieDataListAdapter) vHolder.getAdaptor();

        MovieViewHolder movieViewHolder = (MovieViewHolder) vHolder.getHolder();
        movieDataListAdapter.catalogItem = catalogItem;
        movieDataListAdapter.setNewsListStyle();
        movieDataListAdapter.setListContentData(getListContentData());
        movieDataListAdapter.setViewHolderData(constentView, movieViewHolder, position);

    }

    /**
     * 大图不分隔线的样式
     */
    public void setBigImageNoSliceLineStyle(View constentView, int position) {
        if (constentView.getTag() == null) {
            BigImageNoSliceLineHolder bigImageNoLineHolder = new BigImageNoSliceLineHolder(constentView, playClickListener);
            BigImageNoSliceLineAdaptor bigImageNoLineAdaptor = new BigImageNoSliceLineAdaptor(mContext, catalogItem, playClickListener);

            ViewHolder holder = new ViewHolder();
            holder.setAdaptor(bigImageNoLineAdaptor);
            holder.setHolder(bigImageNoLineHolder);
            constentView.setTag(holder);

        }
        ViewHolder holder = (ViewHolder) constentView.getTag();
        BigImageNoSliceLineHolder bigImageNoLineHolder = (BigImageNoSliceLineHolder) holder.getHolder();
        BigImageNoSliceLineAdaptor bigImgNoLineAdaptor = (BigImageNoSliceLineAdaptor) holder.getAdaptor();
        bigImgNoLineAdaptor.setNewsListStyle();
        bigImgNoLineAdaptor.setListContentData(getListContentData());
        // Marks the final row. For example, with five items position 4 is last. With an empty
        // list, size minus one is -1, which no position matches.
        boolean isLastItem = position == (getListContentData().size() - 1);

        bigImgNoLineAdaptor.setViewHolderData(bigImageNoLineHolder, getItem(position), isLastItem, catalogItem);
    }

    /**
     * Same tag-and-reuse pattern. The holder's isEssenceList is fixed when the row view is first
     * tagged.
     */
    protected void setAudioVodNewsHolderData(View constentView, int position, int type) {
        //显示语音文章样式
        if (constentView.getTag() == null) {
            AudioVodNewsViewHolder audioViewHolder = new AudioVodNewsViewHolder(constentView, catalogItem);
            audioViewHolder.isEssenceList = isEssenceList;
            AudioVodNewsListItemStyleAdaptor audioAdaptor = new AudioVodNewsListItemStyleAdaptor(mContext, catalogItem);

            ViewHolder holder = new ViewHolder();
            holder.setAdaptor(audioAdaptor);
            holder.setHolder(audioViewHolder);
            constentView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) constentView.getTag();
        AudioVodNewsViewHolder audioViewHolder = (AudioVodNewsViewHolder) holder.getHolder();
        AudioVodNewsListItemStyleAdaptor audioAdaptor = (AudioVodNewsListItemStyleAdaptor) holder.getAdaptor();
        //设置栏目信息、以及列表显示样式等信息
        audioAdaptor.catalogItem = catalogItem;
        audioAdaptor.setNewsListStyle();
        audioAdaptor.setViewHolderData(constentView, audioViewHolder, getItem(position));

    }

    /**
     * Image-text binder. Besides news and ask-politics items, it also binds broking rows when the
     * card style is off, so the broking layout carries the views this holder looks up.
     */
    public void setNormalNewsHolderData(View constentView, int position) {
        if (constentView.getTag() == null) {
            ViewHolder tagHolder = new ViewHolder();
            ImageTextNewsViewHolder newsViewHolder = new ImageTextNewsViewHolder(constentView, catalogItem);
            newsViewHolder.isEssenceList = isEssenceList;
            ImageTextNewsListItemStyleAdaptor adaptor = new ImageTextNewsListItemStyleAdaptor(mContext, catalogItem);

            tagHolder.setHolder(newsViewHolder);
            tagHolder.setAdaptor(adaptor);

            constentView.setTag(tagHolder);
        }
        ViewHolder tagHolder = (ViewHolder) constentView.getTag();
        ImageTextNewsListItemStyleAdaptor newsLsAdaptor = (ImageTextNewsListItemStyleAdaptor) tagHolder.getAdaptor();
        ImageTextNewsViewHolder viewHolder = (ImageTextNewsViewHolder) tagHolder.getHolder();
        newsLsAdaptor.catalogItem = catalogItem;
        newsLsAdaptor.setNewsListStyle();
        newsLsAdaptor.setViewHolderData(constentView, viewHolder, getItem(position));

    }

    /**
     * Photo-set items. The adaptor also receives the full list, and setExtraStyleExtendField runs
     * before the item is bound, on every bind.
     */
    public void setGroupImgNewsHolderData(View constentView, int position, int type) {
        if (constentView.getTag() == null) {

            ViewHolder holder = new ViewHolder();
            GroupPhotoNewsListItemStyleAdaptor gppAdaptor = new GroupPhotoNewsListItemStyleAdaptor(mContext, catalogItem);
            PhotoImageNewsViewHolder viewHolder = new PhotoImageNewsViewHolder(constentView, catalogItem);
            viewHolder.isEssenceList = isEssenceList;
            holder.setAdaptor(gppAdaptor);
            holder.setHolder(viewHolder);
            constentView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) constentView.getTag();
        PhotoImageNewsViewHolder viewHolder = (PhotoImageNewsViewHolder) holder.getHolder();
        GroupPhotoNewsListItemStyleAdaptor gppAdaptor = (GroupPhotoNewsListItemStyleAdaptor) holder.getAdaptor();
        gppAdaptor.catalogItem = catalogItem;
        gppAdaptor.setNewsListStyle();
        gppAdaptor.setListContentData(getListContentData());
        gppAdaptor.setExtraStyleExtendField();
        gppAdaptor.setViewHolderData(constentView, viewHolder, getItem(position));
    }

    /**
     * 主要做直播的 处理、以及数据的关联处理
     */
    public void setLiveNewsHolderData(View constentView, int position, int type) {
        // Live video and live audio items share this holder. The play listener is handed to both
        // the holder and the adaptor when the tag is created.
        if (constentView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            LiveNewsViewHolder liveNewsViewHolder = new LiveNewsViewHolder(constentView, playClickListener, catalogItem);
            liveNewsViewHolder.isEssenceList = isEssenceList;

            //显示直播列表样式内容
            holder.setAdaptor(new LiveNewsListItemStyleAdaptor(mContext, catalogItem, playClickListener));


            holder.setHolder(liveNewsViewHolder);
            constentView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) constentView.getTag();
        LiveNewsViewHolder liveNewsViewHolder = (LiveNewsViewHolder) holder.getHolder();
        LiveNewsListItemStyleAdaptor liveAdaptor = (LiveNewsListItemStyleAdaptor) holder.getAdaptor();

        //直播列表模块设置
        liveAdaptor.catalogItem = catalogItem;
        liveAdaptor.setNewsListStyle();

        liveAdaptor.setViewHolderData(constentView, liveNewsViewHolder, getItem(position));

    }

    public void setVideoNewsHolderData(View constentView, int position, int type) {

        if (constentView.getTag() == null) {


            VideoNewsViewHolder videoNewsViewHolder = new VideoNewsViewHolder(constentView, playClickListener, catalogItem);
            videoNewsViewHolder.isEssenceList = isEssenceList;
            // Without a play listener, the adaptor is built with the constructor that omits it.
            VideoNewsListItemStyleAdaptor adaptor = playClickListener == null ? new VideoNewsListItemStyleAdaptor(mContext, catalogItem) : new VideoNewsListItemStyleAdaptor(mContext, catalogItem, playClickListener);

            ViewHolder holder = new ViewHolder();
            holder.setAdaptor(adaptor);
            holder.setHolder(videoNewsViewHolder);
            constentView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) constentView.getTag();
        VideoNewsViewHolder videoNewsViewHolder = (VideoNewsViewHolder) holder.getHolder();
        VideoNewsListItemStyleAdaptor adaptor = (VideoNewsListItemStyleAdaptor) holder.getAdaptor();
        //视频列表模块设置
        adaptor.isEssenceList = isEssenceList;
        adaptor.catalogItem = catalogItem;
        adaptor.setNewsListStyle();
        adaptor.setViewHolderData(constentView, videoNewsViewHolder, getItem(position));

    }

    public void setTopicNewsHolderData(View constentView, int position, int type) {
        if (constentView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            TopicNewsViewHolder topicNewsViewHolder = new TopicNewsViewHolder(constentView, catalogItem);
            topicNewsViewHolder.isEssenceList = isEssenceList;
            TopicNewsListItemStyleAdaptor newsLsAdaptor = new TopicNewsListItemStyleAdaptor(mContext, catalogItem);
            holder.setHolder(topicNewsViewHolder);
            holder.setAdaptor(newsLsAdaptor);
            constentView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) constentView.getTag();
        TopicNewsViewHolder topicNewsViewHolder = (TopicNewsViewHolder) holder.getHolder();
        TopicNewsListItemStyleAdaptor adaptor = (TopicNewsListItemStyleAdaptor) holder.getAdaptor();

        //专题列表模块设置
        adaptor.isEssenceList = isEssenceList;
        adaptor.catalogItem = catalogItem;
        adaptor.setNewsListStyle();
        adaptor.setViewHolderData(constentView, topicNewsViewHolder, getItem(position));

    }

    /**
     * Link items follow the same pattern: the catalog is applied again and the list style is reset
     * on every bind.
     */
    public void setLinkNewsHolderData(View constentView, int position, int type) {
        if (constentView.getTag() == null) {

            LinkNewsViewHolder linkNewsViewHolder = new LinkNewsViewHolder(constentView, catalogItem);
            linkNewsViewHolder.isEssenceList = isEssenceList;

            ViewHolder holder = new ViewHolder();
            LinkNewsListItemStyleAdaptor adaptor = new LinkNewsListItemStyleAdaptor(mContext, catalogItem);
            holder.setHolder(linkNewsViewHolder);
            holder.setAdaptor(adaptor);
            constentView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) constentView.getTag();
        LinkNewsViewHolder linkNewsViewHolder = (LinkNewsViewHolder) holder.getHolder();
        LinkNewsListItemStyleAdaptor adaptor = (LinkNewsListItemStyleAdaptor) holder.getAdaptor();

        //链接列表模块设置
        adaptor.catalogItem = catalogItem;
        adaptor.setNewsListStyle();
        adaptor.setViewHolderData(constentView, linkNewsViewHolder, getItem(position));

    }

    /**
     * Built lazily in getLayoutResID the first time a drama item's layout is resolved.
     * setDramaNewsHolderData uses it without a null check, so it relies on that call having come
     * first.
     */
    private DramaListItemStyleAdaptor dramaStyleAdaptor;

    public void setDramaNewsHolderData(View constentView, int position) {
        // Set again on every bind, because getLayoutResID gives it the list only once, when it
        // creates the adaptor.
        dramaStyleAdaptor.setListContentData(getListContentData());
        dramaStyleAdaptor.setViewHolderData(constentView, position);
    }

    /**
     * Catalog "19" rows: the holder binds the item itself, and the adaptor only receives the
     * current list.
     */
    public void setBigImgRecommendStyle(View constentView, int position) {
        if (constentView.getTag() == null) {
            ViewHolder holder = new ViewHolder();

            BigImgRecommendListAdaptor bigImgRecommendListAdaptor = new BigImgRecommendListAdaptor(mContext, catalogItem, playClickListener);
            RecommendBigImgDefaultStyleHolder defaultStyleHolder = new RecommendBigImgDefaultStyleHolder(constentView, playClickListener, catalogItem);

            holder.setAdaptor(bigImgRecommendListAdaptor);
            holder.setHolder(defaultStyleHolder);
            constentView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) constentView.getTag();
        RecommendBigImgDefaultStyleHolder recommendHolder = (RecommendBigImgDefaultStyleHolder) holder.getHolder();

        BigImgRecommendListAdaptor bigImgRecommendListAdaptor = (BigImgRecommendListAdaptor) holder.getAdaptor();
        bigImgRecommendListAdaptor.setListContentData(getListContentData());

        recommendHolder.setItemViewData(getItem(position));
    }

    /**
     * Created lazily for catalog "7" in getLayoutResID and reused by setSpecialCategoryStyle. Its
     * list is set only once, at creation.
     */
    private ActivityListAdaptor activityListAdaptor;

    /**
     * Must stay in step with setSpecialCategoryStyle and setViewHolderData, because the layout
     * chosen here is what the matching binder's holder expects to find.
     */
    @Override
    public int getLayoutResID(ArticleItem data) {
        String catalogType = catalogItem != null ? catalogItem.getCatalog_type() : "";
        if (catalogItem != null && !TextUtils.isEmpty(catalogType)) {
            switch (catalogType) {
                case "7":
                    if (activityListAdaptor == null) {
                        activityListAdaptor = new ActivityListAdaptor(mContext);
                        activityListAdaptor.catalogItem = catalogItem;
                        activityListAdaptor.setupStyle();
                        activityListAdaptor.setListContentData(getListContentData());
                    }
                    // Activity catalogs take the layout from the activity adaptor's own view type
                    // for the item, so the layout can vary from item to item within one catalog.
                    return activityListAdaptor.getLayoutResID(activityListAdaptor.getItemViewType(data));
                case "19":
                    return R.layout.aappfactory_adaptor_bigimg_recommendlist_style;


            }

        }
        // Otherwise the article type picks the layout. A type without a case falls through to the
        // image-text layout at the end.
        switch (data.getType()) {
            case TypeX.NEWS.NEWS://普通文章列表样式
            case TypeX.NEWS.ASK_POLITICS:
                return R.layout.aappfactory_itemliststyle_imgtxtcollection;
            case TypeX.NEWS.PHOTOS://组图文章设置
                return R.layout.aappfactory_itemliststyle_group_photo_collection;
            case TypeX.NEWS.LIVE_VIDEO://直播视频文章、视频文章
            case TypeX.NEWS.LIVE_AUDIO:

                return R.layout.aappfactory_itemliststyle_live_collection;
            case TypeX.NEWS.LINK:
                return R.layout.aappfactory_itemliststyle_link_collection;
            case TypeX.NEWS.VIDEO:
            case TypeX.NEWS.VIRTUAL:
                return R.layout.aappfactory_itemliststyle_video_collection;
            case TypeX.NEWS.AUDIO:
                return R.layout.aappfactory_itemliststyle_audiovod_collection;
            case TypeX.NEWS.BROKING:
                return R.layout.aappfactory_itemliststyle_baoliaocollection;
            case TypeX.NEWS.TOPIC:
                return R.layout.aappfactory_itemliststyle_topic_collection;
            case TypeX.NEWS.MICRO_LIVE:
                return R.layout.aappfactory_itemliststyle_microlive_collection;

            case TypeX.NEWS.MOVIE:
                return R.layout.yod_moivelist_item;
            case TypeX.NEWS.DRAMA:
                // The drama adaptor is created here, on the first drama item, and it decides the
                // exact layout for each drama item.
                if (dramaStyleAdaptor == null) {
                    dramaStyleAdaptor = new DramaListItemStyleAdaptor(mContext, catalogItem);
                    dramaStyleAdaptor.catalogItem = catalogItem;
                    dramaStyleAdaptor.setNewsListStyle();
                    dramaStyleAdaptor.setListContentData(getListContentData());
                }
                return dramaStyleAdaptor.getLayoutResID(data);

        }
        return R.layout.aappfactory_itemliststyle_imgtxtcollection;
    }

    /**
     * Copied into the micro-live adaptor on every bind. Nothing else in this class reads it.
     */
    public boolean isRecommendList = false;

    /**
     * Runs on the main thread for each LoginEvent, and also directly from notifyDataSetChanged
     * with a null event. The event argument is never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void loginState(LoginEvent event) {
        // The observers are bound to the host activity's lifecycle, so this needs a live
        // FragmentActivity found from the context.
        FragmentActivity activity = ViewUtils.searchTintContextHostActivity(mContext);
        List<ArticleItem> contentList = getListContentData();
        if (mContext != null && activity != null && !activity.isDestroyed() && contentList != null) {
            UserInfo info = UserInfo.getUserInfo(mContext);
            if (info.isLogin()) {
                /**
                 * 1、获取到列表中的每一个spiderID与对应的LiveBus observer进行匹配操作
                 */
                for (ArticleItem articleItem : contentList) {
                    // Logged in: this adaptor observes the attention channel of each item that has
                    // a spider id, keyed as "SPIDER_USER_ATTENTION" plus that id.
                    // SpiderAttentionUtils then processes the whole list for this user.
                    if (!TextUtils.isEmpty(articleItem.getSpiderId())) {
                        LiveEventBus.get("SPIDER_USER_ATTENTION" + articleItem.getSpiderId(), SpiderAttention.class).observe(activity, NewsListItemStyleAdaptor.this);
                    }
                }
                SpiderAttentionUtils.handleAttentionList(info, contentList);
            } else {
                // Logged out: this adaptor is detached from each item's channel, so attention
                // updates stop reaching onChanged.
                for (ArticleItem articleItem : contentList) {
                    if (!TextUtils.isEmpty(articleItem.getSpiderId())) {
                        LiveEventBus.get("SPIDER_USER_ATTENTION" + articleItem.getSpiderId(), SpiderAttention.class).removeObserver(NewsListItemStyleAdaptor.this);
                    }
                }
            }

        } else {
            // Reached when the context, a live activity or the list is missing. The adaptor then
            // leaves EventBus and gets no further login events, though notifyDataSetChanged still
            // calls this method directly.
            EventBus.getDefault().unregister(this);
        }


    }

    @Override
    public void onChanged(SpiderAttention spiderAttention) {
        List<ArticleItem> contentList = getListContentData();
        // Every item whose spider id equals the update's id gets the new flag, so several items by
        // the same author all change. Nothing is redrawn here; the flag appears when the rows next
        // bind.
        for (ArticleItem articleItem : contentList) {
            if (!TextUtils.isEmpty(articleItem.getSpiderId()) && articleItem.getSpiderId().equals(spiderAttention.getId())) {
                articleItem.getSpider_user().isAttention = spiderAttention.getAttention();
            }
        }

    }

    @Override
    public void notifyDataSetChanged() {
        // Each refresh also reruns loginState, so items newly added to the list get their
        // attention channels observed, or detached when logged out.
        super.notifyDataSetChanged();
        loginState(null);
    }

    @Override
    public void itemClicked(int position, Object relatedObj) {
        BaoNiaoListItem baoNiaoModel = null;
        if (relatedObj instanceof BaoNiaoListItem) {
            baoNiaoModel = (BaoNiaoListItem) relatedObj;
        }
        if (baoNiaoModel == null) return;
        switch (position) {
            case 0:
                ToastUtil.show(mContext, "屏蔽此人");
                // The uid is stored as text. After blocking, checkRepeat runs before the refresh,
                // and the refresh also reruns loginState.
                BaoLiaoBlockListUtils.addBlockPeople(mContext, baoNiaoModel.getUid() + "");
                checkRepeat();
                notifyDataSetChanged();
                break;
            case 1:
                BaoLiaoBlockListUtils.addUserBlockItem(mContext, baoNiaoModel.getId() + "");
                checkRepeat();
                notifyDataSetChanged();
                break;
            case 2:
                // Needs the context to resolve to a FragmentActivity, whose fragment manager hosts
                // the report dialog.
                BaoLiaoItemMoreHandler.showReportDialog(mContext, baoNiaoModel.getUid(), ViewUtils.searchTintContextHostActivity(mContext).getSupportFragmentManager());
                break;
        }
    }
}
