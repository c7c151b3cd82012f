/*
 * Binds one account in the followed-accounts list: avatar, name, fan count, summary, and a follow
 * button whose style is chosen by isOld. Each bind observes the LiveEventBus key
 * "SPIDER_USER_ATTENTION" plus the user id, with the host activity as lifecycle owner, and
 * onChanged updates the button when an event for the bound user arrives. Follow and unfollow
 * requests go through a controller created on each bind, and its callbacks re-enable the button,
 * swap its look and adjust the fan count.
 */
package com.lanmelor.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.SpiderAttention;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.lanmelor.activity.XSubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.utils.SelfMediaAttentionController;

/**
 * 号主关注列表 处理逻辑
 */
public class SubscribeMoreViewHolder extends BaseSubscribeViewHolder<PublicNumber> implements SelfMediaAttentionController.AttentionStatusListener, Observer<SpiderAttention> {
    TextView titleTv;
    TextView infoTv;
    TextView summaryTv;
    PublicNumber mPublicNumber;
    ImageView iconImage;
    TextView addAttentionImage;
    private boolean attention;
    private final String TAG = SubscribeMoreViewHolder.class.getSimpleName();
    private SelfMediaAttentionController selfMediaAttentionController;
    /**
     * The host activity is resolved from the view's context and serves as the lifecycle owner for
     * bus observation.
     */
    FragmentActivity activity;
    /**
     * Chooses between a background-drawable button and a text button with selected state.
     */
    private boolean isOld;

    public SubscribeMoreViewHolder(@NonNull View messageView,boolean isOld) {
        super(messageView);
        this.isOld=isOld;
    }

    @Override
    public void onChanged(SpiderAttention spiderAttention) {

        // Events for other user ids are ignored. An attention value of 1 counts as followed and
        // any other value as not followed; the fan count is left as it is.
        if (mPublicNumber.getUserId().equals(spiderAttention.getId())) {
            mPublicNumber.setAttention(spiderAttention.getAttention() == 1);
            attention = mPublicNumber.isAttention();
            updateAttentionView(mPublicNumber.isAttention());
        }
    }

    @Override
    protected void onBindViewHolder(PublicNumber item) {
        // The activity lookup happens only on the first bind and is reused after that.
        if (activity == null) {
            activity = ViewUtils.searchTintContextHostActivity(itemView.getContext());
        }
        // Removing the observer from this key before observing it again keeps the holder
        // registered at most once there.
        LiveEventBus.get("SPIDER_USER_ATTENTION" + item.getUserId(), SpiderAttention.class).removeObserver(this);
        LiveEventBus.get("SPIDER_USER_ATTENTION" + item.getUserId(), SpiderAttention.class).observe(activity, this);
        this.mPublicNumber = item;
        iconImage = itemView.findViewById(R.id.image_my_subscribe_content_icon);
        titleTv = itemView.findViewById(R.id.tv_my_subscribe_content_title);
        infoTv = itemView.findViewById(R.id.tv_fans);
        summaryTv = itemView.findViewById(R.id.tv_summary);
        if (!"0".equals(item.getUserImage()) && !TextUtils.isEmpty(item.getUserImage())) {
            FunKt.load(iconImage, FunKt.createNewUrl(iconImage
                    .getContext(), ((int) iconImage.getResources().getDimension(R.dimen.dimen47)), ((int) iconImage.getResources().getDimension(R.dimen.dimen47)),  item.getUserImage()));
        } else {
            iconImage.setImageResource(R.drawable.new_user_logo_login);
        }
        titleTv.setText(mPublicNumber.getUserName());
        titleTv.getLayoutParams();
        // At bind time the count is shown as the formatted fan count after a fixed prefix; a
        // successful follow later rewrites it in the suffix form used in onSuccess.
        infoTv.setText("粉丝" + mPublicNumber.getFansNumber_format());
        summaryTv.setText(mPublicNumber.getDescription());
        addAttentionImage = itemView.findViewById(R.id.image_is_attention);
        attention = item.isAttention();
        updateAttentionView(attention);

        // The controller is created before the click listener, which uses it. Its answer reaches
        // the views only while the item it was made for is still bound; otherwise it updates that
        // item alone.
        final PublicNumber bound = item;
        selfMediaAttentionController = new SelfMediaAttentionController(itemView.getContext(), new SelfMediaAttentionController.AttentionStatusListener() {
            @Override
            public void onSuccess(boolean mAttention) {
                if (bound == mPublicNumber) {
                    SubscribeMoreViewHolder.this.onSuccess(mAttention);
                } else {
                    bound.setAttention(mAttention);
                    bound.setFansNumber(bound.getFansNumber() + (mAttention ? 1 : -1));
                }
            }

            @Override
            public void onFail(String desc) {
                if (bound == mPublicNumber) SubscribeMoreViewHolder.this.onFail(desc);
            }
        });
        addAttentionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
                // When not logged in, the tap starts the login flow and returns, leaving the
                // button clickable.
                if (!userInfo.isLogin()) {
                    LoginUtils.invokeLogin(v.getContext());
                    return;
                }
                if (mPublicNumber.getUserId().equals(userInfo.getSpider_userid())) {
                    ToastUtil.show(infoTv.getContext(), "不支持用户自己关注自己");
                    return;
                }
                // The button stays disabled until the controller reports success or failure, so
                // requests can't overlap.
                addAttentionImage.setClickable(false);
                if (attention) {
                    selfMediaAttentionController.unAttention(mPublicNumber.getUserId());
                } else {
                    selfMediaAttentionController.attention(mPublicNumber.getUserId());
                }

                // The sign is taken before any response changes attention: a follow reports +1 and
                // an unfollow reports -1.
                int attentionChange = attention ? -1 : 1;

                DataCollectRequestButtonClickExpansion.operateMeidaAttention(XSubscribeMoreActivity.class.getName(), mPublicNumber.getUserId(), mPublicNumber.getUserNickName(), attentionChange, userInfo.getUserid(), userInfo.getNickname());
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(itemView.getContext(), MediaAuthorDetailActivity.class);
                intent.putExtra("author_id", mPublicNumber.getUserId());
                itemView.getContext().startActivity(intent);
            }
        });

    }


    private void updateAttentionView(boolean mAttention) {
        // In the isOld style the text is cleared and the background drawable shows the state;
        // otherwise the selected state plus the matching label does.
        if (isOld) {
            addAttentionImage.setText("");
            if (mAttention) {
                addAttentionImage.setBackgroundResource(R.drawable.un_attention);
            } else {
                addAttentionImage.setBackgroundResource(R.drawable.attention);
            }
        } else {
            addAttentionImage.setSelected(mAttention);
            if (mAttention) {
                addAttentionImage.setText("已关注");
            } else {
                addAttentionImage.setText("+ 关注");
            }
        }
    }


    @Override
    public void onSuccess(boolean mAttention) {
        // The flag, the button and the model are updated before the count, so a later tap sends
        // the opposite request.
        attention = mAttention;
        addAttentionImage.setClickable(true);
        updateAttentionView(mAttention);
        mPublicNumber.setAttention(mAttention);

        try {
            int userFans = mPublicNumber.getFansNumber();
            if (attention) {
                userFans++;
            } else {
                userFans--;
            }
            mPublicNumber.setFansNumber(userFans);
            // Example: 10 fans and a successful unfollow gives 9, shown as "9" plus the suffix
            // string.
            infoTv.setText(mPublicNumber.getFansNumber() + infoTv.getResources().getString(R.string.guanzhu));
        } catch (NumberFormatException err) {
            err.printStackTrace();
        }
    }

    @Override
    public void onFail(String desc) {
        // Failure only re-enables the button, so the next tap retries the same request.
        addAttentionImage.setClickable(true);
    }
}
