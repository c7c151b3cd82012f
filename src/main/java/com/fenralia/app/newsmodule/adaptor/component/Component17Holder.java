/*
 * Binds one component into a title plus a horizontal list of author records, and loads page 1 of
 * that list over the network. setViewHolderData checks the "trigger" flag and hides the row, or
 * shows it and starts loading. A logged-in user with no shared token first goes through
 * spiderAuth, whose success or fault callback sends the request; otherwise the request goes out at
 * once, with or without a token. onResponse parses with Gson, then on the main thread replaces the
 * records with range notifications, appends an empty record for widget C999917 and calls
 * updateScroll. A LoginEvent rebinds the same item, or stops work and unregisters once the row has
 * no parent.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.kt.TypeX;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.guanzhu.GuanZhuModel;
import com.fenralia.app.newsmodule.guanzhu.PageRecords;
import com.fenralia.app.newsmodule.utils.SpiderAttentionInvoker;
import com.fenralia.app.newsmodule.utils.SpiderFactoryReceiver;
import com.fenralia.app.newsmodule.view.AutoPollRecyclerView;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.activity.XSubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The holder is its own click listener, auth callback and OkHttp callback, so clicks, the token
 * answer and the list response all come back to this one object and share its fields.
 */
public class Component17Holder extends RecyclerView.ViewHolder implements View.OnClickListener, DataInvokeCallBack<SpiderFactoryReceiver>, Callback {


    public RecyclerView attentionList;//订阅列表
    public CSubscribeStyleAdapter subscribeStyleAdapter;

    public CatalogItem catalogItem;
    // 页面size
    int perPageSize = 3;
    ConfiguRation sharedPreferences;
    View progressBar;
    ComponentItem componentItem;
    SpiderAttentionInvoker spiderAttentionInvoker;
    /**
     * The title is set straight from the item, with no separate title holder.
     */
    TextView titleNameText;

    public Component17Holder(final View itemView) {
        super(itemView);
        sharedPreferences = new ConfiguRation(itemView.getContext());
        titleNameText = itemView.findViewById(R.id.titleNameText);
        progressBar = itemView.findViewById(R.id.progressBar);
        spiderAttentionInvoker = new SpiderAttentionInvoker(this);
        attentionList = itemView.findViewById(R.id.attentionList);
        attentionList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The gap between items comes from dimen13; for widget C999917 onResponse removes this
        // decoration again.
        attentionList.addItemDecoration(new HAMMERDivider(itemView.getResources().getDimensionPixelSize(R.dimen.dimen13)));
        // There is no item animator, so the remove and insert notifications in onResponse redraw
        // at once instead of animating.
        attentionList.setItemAnimator(null);
        subscribeStyleAdapter = new CSubscribeStyleAdapter(itemView.getContext());
        // Item clicks reach onClick, which checks that the clicked view's parent is the
        // RecyclerView.
        subscribeStyleAdapter.onItemClickListener = this;
        attentionList.setAdapter(subscribeStyleAdapter);
        // Registered while itemView is attached to a window (see registerOnBusWhileAttached).
        BusWhileAttachedKt.registerOnBusWhileAttached(itemView, this);


    }


    /**
     * Delivered on the main thread. A detached row stops its auth call and pending request and
     * unregisters; an attached row reloads under the new login state.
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
     * Binding the same ComponentItem object again does nothing; only a different object triggers a
     * reload.
     */
    public void setViewHolderData(ComponentItem componentItem) {
        if (componentItem == this.componentItem) {
            return;
        }
        this.componentItem = componentItem;

        // A failure while reading trigger is printed, and binding goes on as if trigger were 1.
        try {
            int trigger = 1;
            if (this.componentItem.orginDataObject.optJSONObject("other_field") != null) {
                trigger = this.componentItem.orginDataObject.optJSONObject("other_field").optInt("trigger", 1);
            }
            // Trigger 2 shows the row only when isTodayFirst is set; the empty branch then falls
            // through. Otherwise the row is set to GONE and 1 px high, and nothing loads.
            if (trigger == 2) {
                if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst) {

                } else {
                    itemView.setVisibility(View.GONE);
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

        // Height and visibility are both restored because a recycled holder may still be hidden
        // from an earlier trigger-2 bind.
        if(itemView.getLayoutParams()!=null){
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.requestLayout();
        }
        itemView.setVisibility(View.VISIBLE);

        titleNameText.setText(componentItem.getTitle());

        subscribeStyleAdapter.component = this.componentItem;
        UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
        // The item's page size replaces the default 3 and is read again by the request in success
        // and fault.
        perPageSize = componentItem.getPage();
        if (userInfo.isLogin()) {
            // When the token shared through Component21Holder is empty, auth runs first and the
            // list request waits for its callback.
            if (TextUtils.isEmpty(Component21Holder.getAccess_token())) {
                spiderAttentionInvoker.spiderAuth(userInfo.getToken(), userInfo.getUserid());
            } else {
                cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, Component21Holder.getAccess_token(), this);
            }
        } else {
            // Logged-out users request the list through fault, with a null token.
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
        if (v.getParent() instanceof RecyclerView) {
            if (subscribeStyleAdapter.getData() == null || subscribeStyleAdapter.getData().size() == 0) {
                return;
            }
            // For example, with 4 records and adapter position 6, pos is 2; a negative result ends
            // the click.
            int pos = attentionList.getChildAdapterPosition(v) % subscribeStyleAdapter.getData().size();
            if (pos < 0) return;
            PageRecords pageRecord = subscribeStyleAdapter.getData().get(pos);
            if (pageRecord != null) {
                Intent intent = new Intent(attentionList.getContext(), MediaAuthorDetailActivity.class);
                intent.putExtra("author_id", pageRecord.getUserId());
                attentionList.getContext().startActivity(intent);
            }
        } else {
            // Any view whose parent is not the RecyclerView opens the subscribe-more page with the
            // component title.
            Intent intent = new Intent();
            intent.putExtra("title", componentItem.getTitle());
            intent.setClass(attentionList.getContext(), XSubscribeMoreActivity.class);
            attentionList.getContext().startActivity(intent);
        }
    }

    @Override
    public void success(SpiderFactoryReceiver data) {
        // A good token is stored in preferences, as the user's CMS token, and in
        // Component21Holder, then used for the list request. A false state or an empty token falls
        // back to fault.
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
        // The message is ignored; page 1 is requested without a token, both for logged-out binds
        // and after failed auth.
        cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, null, this);
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    /**
     * Auto-scrolling runs only when other_field.is_roll is non-zero. A missing other_field throws,
     * the exception is swallowed and isRoll stays 0. spanCount is the screen width divided by the
     * dimen128 item width, using integer division; for example, 1080 px over 320 px gives 3, so
     * polling starts only with 4 or more records. With fewer, canRun is cleared and the list
     * stops. All of this happens only when the list is an AutoPollRecyclerView.
     */
    protected void updateScroll() {
        int isRoll = 0;
        try {
            isRoll = componentItem.orginDataObject.optJSONObject("other_field").optInt("is_roll");
        }catch (Exception e){}
        if (isRoll == 0) return;
        int defaultWidth = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen128);
        int width = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
        int spanCount = (width / defaultWidth);
        if (attentionList instanceof AutoPollRecyclerView) {
            if (subscribeStyleAdapter.getData().size() > spanCount) {
                ((AutoPollRecyclerView) attentionList).start();
            } else {
                ((AutoPollRecyclerView) attentionList).canRun = false;
                ((AutoPollRecyclerView) attentionList).stop();

            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // Runs on an OkHttp worker thread. The list change, adapter notifications, the
            // progress bar and scrolling are handled in the runnable posted to the main thread. A
            // body without data leaves the list as it is.
            final GuanZhuModel result = new Gson().fromJson(response.body().string(), GuanZhuModel.class);
            if (result != null && result.getData() != null) {
                attentionList.post(new Runnable() {
                    @Override
                    public void run() {
                        // The old count is read before clearing, so the remove notification covers
                        // exactly the previous items; with no item animator this redraws at once.
                        int oldCount = subscribeStyleAdapter.getItemCount();
                        subscribeStyleAdapter.getData().clear();
                        subscribeStyleAdapter.notifyItemRangeRemoved(0, oldCount);

                        subscribeStyleAdapter.setData(result.getData().getPageRecords());
                        // For widget C999917 the first item decoration, the divider from the
                        // constructor, is removed and an empty PageRecords is appended as an extra
                        // last cell.
                        if (componentItem != null && componentItem.getWidget() == TypeX.COMPONENT.C999917) {
                            if (attentionList.getItemDecorationCount() > 0) {
                                attentionList.removeItemDecorationAt(0);
                            }
                            subscribeStyleAdapter.getData().add(new PageRecords());
                        }
                        // The count is read after that extra record is added, so the insert range
                        // includes it; for example, 5 records give 6.
                        int nowCount = subscribeStyleAdapter.getItemCount();
                        subscribeStyleAdapter.notifyItemRangeInserted(0, nowCount);
                        progressBar.setVisibility(View.GONE);

                        // update scroll
                        updateScroll();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
