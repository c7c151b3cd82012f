/*
 * Binds one followable media account as a card with a bold nickname, a description, a fans count,
 * a round avatar and a follow button styled from the record's attention flag. The card's start
 * padding depends on the index passed to setData, and that index is kept in cur so a later redraw
 * uses the same padding. A button tap finds the record through the parent RecyclerView's adapter
 * and sends a signed-out user to login. It refuses a self-follow; otherwise it asks
 * SelfMediaAttentionController to follow or unfollow and logs the change. onSuccess writes the
 * answer to the remembered record and redraws the card if the card still shows it; onFail changes
 * nothing.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.guanzhu.PageRecords;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.lanmelor.utils.SelfMediaAttentionController;

public class Subscribe17StyleHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SelfMediaAttentionController.AttentionStatusListener {
    TextView label;
    TextView attentionNumb;
    ImageView itemIcon;
    TextView nickName;
    TextView subscribe;
    SelfMediaAttentionController spiderUtil;
    /**
     * Index from the last setData call; 0 selects the wider start padding.
     */
    int cur = 0;
    /**
     * The record the last follow tap asked about; onSuccess writes the answer to it.
     */
    PageRecords requested;

    public Subscribe17StyleHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.label);
        attentionNumb = itemView.findViewById(R.id.attentionNumb);
        itemIcon = itemView.findViewById(R.id.itemIcon);
        nickName = itemView.findViewById(R.id.nickName);
        nickName.getPaint().setFakeBoldText(true);
        subscribe = itemView.findViewById(R.id.subscribe);
        subscribe.setOnClickListener(this);
        spiderUtil = new SelfMediaAttentionController(itemView.getContext(), this);
    }

    public void setData(int cur, PageRecords pageRecords) {
        this.cur = cur;
        // The first card gets dimen12 start padding and every other card gets dimen7. Top, end and
        // bottom padding keep their current values.
        if (cur == 0) {
            itemView.setPaddingRelative(itemView.getContext()
                    .getResources().getDimensionPixelOffset(R.dimen.dimen12),
                    itemView.getPaddingTop(),
                    itemView.getPaddingRight(), itemView.getPaddingBottom());
        } else {
            itemView.setPaddingRelative(itemView.getContext()
                            .getResources().getDimensionPixelOffset(R.dimen.dimen7),
                    itemView.getPaddingTop(),
                    itemView.getPaddingRight(), itemView.getPaddingBottom());
        }
        nickName.setText(pageRecords.getUserNickName());
        label.setText(pageRecords.getDescription());
        // The count is the value bound here; onSuccess updates only the attention flag, so a
        // redraw shows the same number.
        attentionNumb.setText(pageRecords.getFansNumber() + "人关注");
        if (pageRecords.getAttention()) {
            subscribe.setBackgroundResource(R.drawable.spider_action_shape);
            subscribe.setTextColor(Color.parseColor("#ff333333"));
            subscribe.setText("已关注");
        } else {
            subscribe.setBackgroundResource(R.drawable.spider_attention_selector);
            subscribe.setTextColor(Color.parseColor("#ffffffff"));
            subscribe.setText("关注");
        }
        // The avatar loads rounded, with the config's default image drawable. The listener only
        // clears the icon's background once an image is ready.
        FunKt.loadRound(itemIcon, pageRecords.getUserImage(), AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on with its normal failure handling, and the
                // icon keeps whatever background it had.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // Makes the background transparent once the image arrives; returning false still
                // lets Glide set the image on the view.
                itemIcon.setBackgroundColor(0);
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The row is assumed to be attached to a RecyclerView with a BaseRecyclerAdapter, and the
        // record comes from that adapter's data list.
        RecyclerView parent = (RecyclerView) itemView.getParent();
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) parent.getAdapter();
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            return;
        }
        int adapterPosition = parent.getChildAdapterPosition(itemView);
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        // Positions beyond the data size wrap: with 4 records, position 9 maps to record 1.
        int realPosition = adapterPosition % adapter.getData().size();
        UserInfo userInfo = UserInfo.getUserInfo(view.getContext());
        PageRecords pageRecords = (PageRecords) adapter.getItem(realPosition);
        if (userInfo.isLogin()) {
            // A logged-in user whose spider id matches the account's user id gets a toast and no
            // request.
            if (pageRecords.getUserId().equals(userInfo.getSpider_userid())) {
                ToastUtil.show(itemView.getContext(), "不支持用户自己关注自己");
                return;
            }
            // Kept so that onSuccess updates this record even if the row is rebound before the
            // answer arrives.
            requested = pageRecords;
            if (pageRecords.getAttention()) {
                spiderUtil.unAttention(pageRecords.getUserId());
            } else {
                spiderUtil.attention(pageRecords.getUserId());
            }
            // The flag still holds the state from before the request, so an unfollow is logged as
            // -1 and a follow as +1.
            int attentionChange = pageRecords.getAttention() == true ? -1 : 1;
            DataCollectRequestButtonClickExpansion.operateMeidaAttention(getClass().getName(),
                    pageRecords.getUserId(),
                    pageRecords.getUserNickName(),
                    attentionChange,
                    userInfo.getUserid(),
                    userInfo.getNickname());
        } else
            LoginUtils.invokeLogin(view.getContext());
    }

    @Override
    public void onSuccess(boolean isAttention) {
        // The local flag of the record the tap asked about is updated only after the controller
        // reports success.
        requested.setAttention(isAttention);
        RecyclerView parent = (RecyclerView) itemView.getParent();
        // A detached row skips the redraw; the record already holds the new flag for its next
        // bind.
        if (parent == null) return;

        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) parent.getAdapter();
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            return;
        }
        int adapterPosition = parent.getChildAdapterPosition(itemView);
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        int realPosition = adapterPosition % adapter.getData().size();
        PageRecords pageRecords = (PageRecords) adapter.getItem(realPosition);
        // The card is redrawn, with its stored padding index, only while it still shows that
        // record.
        if (pageRecords != requested) return;
        setData(cur, pageRecords);
    }

    @Override
    public void onFail(String msg) {

    }
}
