/*
 * Binds one followable media account as a card with its nickname, a round avatar and a follow
 * button. The button's background, text color and label follow the record's attention flag. A
 * button tap finds the record through the parent RecyclerView's adapter and sends a signed-out
 * user to login. It refuses a self-follow; otherwise it asks SelfMediaAttentionController to
 * follow or unfollow and logs the action. The controller answers through onSuccess, which writes
 * the new flag to the remembered record and redraws the button; onFail leaves both unchanged.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.guanzhu.PageRecords;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.appcloud.project.gxapp.model.utils.GlideCircleTransform;
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.lanmelor.utils.SelfMediaAttentionController;

public class Subscribe16StyleHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SelfMediaAttentionController.AttentionStatusListener {
    ImageView itemIcon;
    TextView nickName;
    TextView subscribe;
    SelfMediaAttentionController spiderUtil;
    /**
     * The record the last follow tap asked about; onSuccess writes the answer to it.
     */
    PageRecords requested;

    public Subscribe16StyleHolder(View itemView) {
        super(itemView);
        itemIcon = itemView.findViewById(R.id.itemIcon);
        nickName = itemView.findViewById(R.id.hamapititle);
        subscribe = itemView.findViewById(R.id.fccck);
        subscribe.setOnClickListener(this);
        // The holder is its own listener, so every answer for this row arrives in onSuccess or
        // onFail below.
        spiderUtil = new SelfMediaAttentionController(itemView.getContext(), this);
    }

    public void setData(PageRecords pageRecords) {
        nickName.setText(pageRecords.getUserNickName());
        if (pageRecords.getAttention()) {
            subscribe.setBackgroundResource(R.drawable.spider_action_shape);
            subscribe.setTextColor(Color.parseColor("#ff333333"));
            subscribe.setText("已关注");
        } else {
            subscribe.setBackgroundResource(R.drawable.spider_attention_selector);
            subscribe.setTextColor(Color.parseColor("#ffffffff"));
            subscribe.setText("关注");
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .priority(Priority.HIGH)
                .transform(new GlideCircleTransform());
        FunKt.load(itemIcon, pageRecords.getUserImage(), options);
    }

    @Override
    public void onClick(View v) {
        // The row is assumed to be attached to a RecyclerView whose adapter is a
        // BaseRecyclerAdapter, and the record is taken from that adapter's data list.
        RecyclerView parent = (RecyclerView) itemView.getParent();

        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) parent.getAdapter();
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            return;
        }
        int adapterPosition = parent.getChildAdapterPosition(itemView);
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        // Adapter positions can exceed the data size and wrap onto it: with 5 records, position 12
        // maps to record 2.
        int realPosition = adapterPosition % adapter.getData().size();

        UserInfo userInfo = UserInfo.getUserInfo(v.getContext());
        PageRecords pageRecords = (PageRecords) adapter.getItem(realPosition);
        if (userInfo.isLogin()) {
            if (pageRecords.getUserId().equals(userInfo.getSpider_userid())) {
                ToastUtil.show(itemView.getContext(), "不支持用户自己关注自己");
                return;
            }
            // Stored before the request, so onSuccess updates this record even if the row is
            // rebound in the meantime.
            requested = pageRecords;
            if (pageRecords.getAttention()) {
                spiderUtil.unAttention(pageRecords.getUserId());
            } else {
                spiderUtil.attention(pageRecords.getUserId());
            }
            // The flag still holds the state from before the request, because it changes only in
            // onSuccess. An unfollow is logged as -1 and a follow as +1.
            int attentionChange = pageRecords.getAttention() == true ? -1 : 1;
            DataCollectRequestButtonClickExpansion.operateMeidaAttention(getClass().getName(),
                    pageRecords.getUserId(),
                    pageRecords.getUserNickName(),
                    attentionChange,
                    userInfo.getUserid(),
                    userInfo.getNickname());
        } else
            LoginUtils.invokeLogin(v.getContext());
    }

    @Override
    public void onSuccess(boolean isAttention) {
        // The new state goes to the record the tap asked about. The button is redrawn only while
        // the row is still in a list and its current position still holds that record.
        requested.setAttention(isAttention);
        RecyclerView parent = (RecyclerView) itemView.getParent();
        // A row that is no longer in a list skips the redraw; its record already holds the new
        // flag, which a later bind will show.
        if (parent == null) return;

        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) parent.getAdapter();
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            return;
        }
        int adapterPosition = parent.getChildAdapterPosition(itemView);
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        int realPosition = adapterPosition % adapter.getData().size();
        PageRecords pageRecords = (PageRecords) adapter.getItem(realPosition);
        // Identity check: a row that was recycled to show another record must not take on this
        // record's button state.
        if (pageRecords != requested) return;
        setData(pageRecords);
    }

    @Override
    public void onFail(String msg) {

    }

}
