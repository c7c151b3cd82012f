/*
 * Binds one component into a header plus a horizontal list of author records, and loads page 1 of
 * that list over the network. setViewHolderData reads the "trigger" flag from other_field and then
 * either collapses the row or restores its height and styles the header. A logged-in user with no
 * shared access token first goes through spiderAuth, and its success or fault callback then sends
 * the list request; every other case sends the request at once, with or without a token.
 * onResponse parses the body with Gson and posts the adapter update to the main thread. A
 * LoginEvent rebinds the same item, or stops pending work and leaves the bus once the row has no
 * parent.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.guanzhu.GuanZhuModel;
import com.fenralia.app.newsmodule.guanzhu.PageRecords;
import com.fenralia.app.newsmodule.newsdetail_component.comment.DetailCommentTitleHolder;
import com.fenralia.app.newsmodule.utils.SpiderAttentionInvoker;
import com.fenralia.app.newsmodule.utils.SpiderFactoryReceiver;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.activity.XSubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The holder is its own click listener, auth callback and OkHttp callback, so clicks, the token
 * answer and the list response all come back to this one object and share its fields.
 */
public class Component16Holder extends RecyclerView.ViewHolder implements View.OnClickListener, DataInvokeCallBack<SpiderFactoryReceiver>, Callback {


    public RecyclerView attentionList;//订阅列表
    public CSubscribeStyleAdapter subscribeStyleAdapter;

    public CatalogItem catalogItem;
    Map<Integer, GuanZhuModel> dataBuffer = new HashMap<>();
    // 页面size
    int perPageSize = 3;
    ConfiguRation sharedPreferences;
    DetailCommentTitleHolder titleHolder;
    View progressBar;
    ComponentItem componentItem;
    /**
     * Built with this holder as its callback, so spiderAuth answers through success or fault.
     */
    SpiderAttentionInvoker spiderAttentionInvoker;

    public Component16Holder(final View itemView) {
        super(itemView);
        sharedPreferences = new ConfiguRation(itemView.getContext());
        // The title holder reuses itemView. Its setStyles is overridden to hide the separator and
        // divider, draw the title in plain dark grey with no click action, and take the more-link
        // text from other_field.more_name, falling back to the string resource when that key is
        // absent.
        titleHolder = new DetailCommentTitleHolder(itemView) {
            @Override
            public void setStyles(ComponentItem item) {
                super.setStyles(item);
                qingdao_separate.setVisibility(View.GONE);

                JSONObject otherField = item.orginDataObject.optJSONObject("other_field");
                if (otherField != null) {
                    // When other_field itself is missing, moreText keeps whatever text it already
                    // had.
                    String more_name = otherField.optString("more_name", moreText.getContext().getString(R.string.Jinghua_seeMore));
                    moreText.setText(more_name);
                }
                dividerLine.setVisibility(View.GONE);
                titleNameText.getPaint().setFakeBoldText(false);
                titleNameText.setTextColor(0xFF333333);
                titleNameText.setOnClickListener(null);
            }
        };
        progressBar = itemView.findViewById(R.id.progressBar);
        spiderAttentionInvoker = new SpiderAttentionInvoker(this);
        attentionList = itemView.findViewById(R.id.attentionList);
        attentionList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The gap between items comes from dimen13.
        attentionList.addItemDecoration(new HAMMERDivider(itemView.getResources().getDimensionPixelSize(R.dimen.dimen13)));
        subscribeStyleAdapter = new CSubscribeStyleAdapter(itemView.getContext());
        // Item views send their clicks to onClick, which tells them apart from the header's more
        // link by the parent of the clicked view.
        subscribeStyleAdapter.onItemClickListener = this;
        attentionList.setAdapter(subscribeStyleAdapter);
        // Registered while itemView is attached to a window (see registerOnBusWhileAttached).
        BusWhileAttachedKt.registerOnBusWhileAttached(itemView, this);

        // The more link shares onClick; its parent is not the RecyclerView, so it takes the branch
        // that opens the subscribe-more page.
        titleHolder.moreListener = this;

    }


    /**
     * Delivered on the main thread. A row with no parent is treated as gone: its auth call and
     * pending request are stopped and it unregisters. An attached row reloads under the new login
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent event) {
        if (itemView != null) {
            if (itemView.getParent() == null) {
                if (spiderAttentionInvoker != null)
                    spiderAttentionInvoker.destory();
                if (cancelable != null && !cancelable.isCanceled()) {
                    cancelable.cancel();
                }
                EventBus.getDefault().unregister(this);
            } else {
                // Cleared first, so the identity check in setViewHolderData lets the reload run.
                ComponentItem item = componentItem;
                componentItem = null;
                setViewHolderData(item);
            }

        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Binding the same ComponentItem object again does nothing, so a repeated bind does not
     * refetch; a different object reloads even if its content is equal.
     */
    public void setViewHolderData(ComponentItem componentItem) {
        if (componentItem == this.componentItem) {
            return;
        }
        this.componentItem = componentItem;

        // The try only guards the trigger read. A JSON or null failure there is printed, and
        // binding goes on as if trigger were 1.
        try {
            int trigger = 1;
            if (this.componentItem.orginDataObject.optJSONObject("other_field") != null) {
                trigger = this.componentItem.orginDataObject.optJSONObject("other_field").optInt("trigger", 1);
            }
            // Trigger 2 shows the row only when isTodayFirst is set; the empty branch then falls
            // through to normal binding. For example, other_field {"trigger":2} with isTodayFirst
            // false squeezes the row to 1 px high and loads nothing.
            if (trigger == 2) {
                if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst) {

                } else {
                    if(itemView.getLayoutParams()!=null){
                        itemView.getLayoutParams().height = 1;
                        itemView.requestLayout();
                    }
                    return;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


        // Wrap-content is restored because the same holder may still carry the 1 px height from an
        // earlier trigger-2 bind.
        if(itemView.getLayoutParams()!=null){
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.requestLayout();
        }
        subscribeStyleAdapter.component = this.componentItem;
        titleHolder.setStyles(this.componentItem);
        UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
        // The item's page size replaces the default 3 and is read again by the request in success
        // and fault.
        perPageSize = componentItem.getPage();
        if (userInfo.isLogin()) {
            // The access token is shared through Component21Holder. When it is empty, spiderAuth
            // runs first and the list request waits for its callback.
            if (TextUtils.isEmpty(Component21Holder.getAccess_token())) {
                spiderAttentionInvoker.spiderAuth(userInfo.getToken(), userInfo.getUserid());
            } else {
                cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, Component21Holder.getAccess_token(), this);
            }

        } else {
            // Logged-out users go through fault, which requests the list with a null token.
            fault(null);
        }

    }

    /**
     * Holds the latest list request so loginState can cancel it; each new request overwrites it.
     */
    Call cancelable;

    private void removeSelf() {

        ValueAnimator itemAnimator = ValueAnimator.ofFloat(255, 0);
        itemAnimator.setInterpolator(new DecelerateInterpolator());
        itemAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                itemView.setAlpha(v);
                if (v == 0) {
                    if (itemView.getParent() != null) {
                        ((ViewGroup) itemView.getParent()).removeView(itemView);
                        if (spiderAttentionInvoker != null)
                            spiderAttentionInvoker.destory();
                        if (cancelable != null && !cancelable.isCanceled()) {
                            cancelable.cancel();
                        }


                    }
                }
            }
        });

        itemAnimator.setDuration(1000);
        itemAnimator.start();
    }

    @Override
    public void onClick(View v) {
        // Item views sit directly in the RecyclerView; any other clicked view is the header's more
        // link.
        if (v.getParent() instanceof RecyclerView) {
            if (subscribeStyleAdapter.getData() == null || subscribeStyleAdapter.getData().size() == 0) {
                return;
            }
            // The modulo maps the adapter position into the data range. For example, with 3
            // records, position 4 gives 1.
            int pos = attentionList.getChildAdapterPosition(v) % subscribeStyleAdapter.getData().size();
            if (pos == -1)
                return;
            PageRecords pageRecord = subscribeStyleAdapter.getItem(pos);
            if (pageRecord != null) {
                Intent intent = new Intent(attentionList.getContext(), MediaAuthorDetailActivity.class);
                intent.putExtra("author_id", pageRecord.getUserId());
                attentionList.getContext().startActivity(intent);
            }
        } else {
            // Opens the subscribe-more page with the component title as its only extra.
            Intent intent = new Intent();
            intent.putExtra("title", componentItem.getTitle());
            intent.setClass(attentionList.getContext(), XSubscribeMoreActivity.class);
            attentionList.getContext().startActivity(intent);
        }
    }

    @Override
    public void success(SpiderFactoryReceiver data) {
        if (data.state && !TextUtils.isEmpty(data.access_token)) {
            sharedPreferences.shardString("access_token", data.access_token);
            UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
            userInfo.setCmsAccessToken(data.access_token);
            userInfo.saveUserInfo(itemView.getContext());
            Component21Holder.setAccess_token(data.access_token);
            cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, Component21Holder.getAccess_token(), this);
        } else {
            fault(null);
        }
    }

    @Override
    public void fault(Object message) {
        cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, null, this);
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // Runs on an OkHttp worker thread. The list change, the notify and the progress bar
            // change are posted to the main thread. Exceptions and a body without data are only
            // printed or skipped, which leaves the progress bar visible.
            final GuanZhuModel result = new Gson().fromJson(response.body().string(), GuanZhuModel.class);
            if (result != null && result.getData() != null) {
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        // The old list is cleared before the new page is set, and
                        // notifyDataSetChanged then redraws every child from the new records.
                        subscribeStyleAdapter.getData().clear();
                        subscribeStyleAdapter.setData(result.getData().getPageRecords());
                        subscribeStyleAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
