/*
 * Binds one account in a search result list: avatar, name, fan count followed by a fixed string
 * resource, and a follow toggle image. Tapping the toggle checks login and self-follow, disables
 * it, and asks SelfMediaAttentionController to follow or unfollow. The controller's callback
 * re-enables the toggle, swaps its icon and moves the item's fan count by one. Tapping elsewhere
 * opens the author's detail screen. Each bind creates a new controller tied to the item bound at
 * that moment.
 */
package com.lanmelor.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.lanmelor.activity.XSubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.utils.SelfMediaAttentionController;

/**
 * 查询号主关注列表
 */
public class SubscribeMoreSearchViewHolder extends BaseSubscribeViewHolder<PublicNumber> implements SelfMediaAttentionController.AttentionStatusListener {
    TextView titleTv;
    TextView attentionNumTv;
    /**
     * The item currently bound; callbacks compare their own item against it by identity.
     */
    PublicNumber mPublicNumber;
    ImageView iconImage;
    private final static String TAG = SubscribeMoreSearchViewHolder.class.getSimpleName();
    ImageView addAttentionImage;
    /**
     * The follow state the toggle shows; it decides whether the next tap follows or unfollows.
     */
    private boolean attention;
    private SelfMediaAttentionController selfMediaAttentionController;

    public SubscribeMoreSearchViewHolder(@NonNull View messageView) {
        super(messageView);
    }

    @Override
    protected void onBindViewHolder(PublicNumber item) {
        this.mPublicNumber = item;
        iconImage = itemView.findViewById(R.id.image_my_subscribe_content_icon);
        titleTv = itemView.findViewById(R.id.tv_my_subscribe_content_title);
        attentionNumTv = itemView.findViewById(R.id.tv_my_subscribe_content_time);

        if (!"0".equals(item.getUserImage()) && !TextUtils.isEmpty(item.getUserImage())) {
            FunKt.load(iconImage, FunKt.createNewUrl(iconImage
                    .getContext(), ((int) iconImage.getResources().getDimension(R.dimen.dimen47)), ((int) iconImage.getResources().getDimension(R.dimen.dimen47)),  item.getUserImage()));
        } else {
            iconImage.setImageResource(R.drawable.new_user_logo_login);
        }

        titleTv.setText(item.getUserName());
        // The fan count is concatenated with a string resource for display.
        attentionNumTv.setText(item.getFansNumber() + itemView.getContext().getResources().getString(R.string.guanzhu));

        addAttentionImage = itemView.findViewById(R.id.image_is_attention);
        attention = item.isAttention();
        updateAttentionView(attention);
        addAttentionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
                // When not logged in, the tap does nothing and the toggle stays clickable.
                if (!userInfo.isLogin()) {
                    return;
                }
                // Following one's own account is refused with a toast before any request is made.
                if (mPublicNumber.getUserId().equals(userInfo.getSpider_userid())) {
                    ToastUtil.show(itemView.getContext(), "不支持用户自己关注自己");
                    return;
                }
                // The toggle stays disabled until the controller reports success or failure, so a
                // second request can't start while one is pending.
                addAttentionImage.setClickable(false);
                if (attention) {
                    selfMediaAttentionController.unAttention(mPublicNumber.getUserId());
                } else {
                    selfMediaAttentionController.attention(mPublicNumber.getUserId());
                }

                // The sign comes from the state before the response: following reports +1 and
                // unfollowing reports -1, because only the callback changes attention.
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

        // The controller is created after the listeners are set. The click handler reads this
        // field when clicked, so it uses this instance. Its answer reaches the views only while the
        // item it was made for is still bound; otherwise it updates that item alone.
        final PublicNumber bound = item;
        selfMediaAttentionController = new SelfMediaAttentionController(itemView.getContext(), new SelfMediaAttentionController.AttentionStatusListener() {
            @Override
            public void onSuccess(boolean mAttention) {
                // Identity, not equals, decides whether this holder still shows the item the
                // request was made for.
                if (bound == mPublicNumber) {
                    SubscribeMoreSearchViewHolder.this.onSuccess(mAttention);
                } else {
                    bound.setAttention(mAttention);
                    // Example: an item with 10 fans whose follow succeeds after the holder moved
                    // to another item ends up followed with 11 fans, ready for its next bind.
                    bound.setFansNumber(bound.getFansNumber() + (mAttention ? 1 : -1));
                }
            }

            @Override
            public void onFail(String desc) {
                if (bound == mPublicNumber) SubscribeMoreSearchViewHolder.this.onFail(desc);
            }
        });
    }

    private void updateAttentionView(boolean mAttention) {
        if (mAttention) {
            // A followed account shows the un_attention drawable; any other account shows
            // attention.
            addAttentionImage.setImageResource(R.drawable.un_attention);
        } else {
            addAttentionImage.setImageResource(R.drawable.attention);
        }
    }


    @Override
    public void onSuccess(boolean mAttention) {
        // attention is updated first, so the next tap goes the opposite way.
        attention = mAttention;
        addAttentionImage.setClickable(true);
        updateAttentionView(mAttention);
        mPublicNumber.setAttention(mAttention);

        try {
            int userFans = mPublicNumber.getFansNumber();
            // Example: 10 fans and a successful follow gives 11, shown as "11" plus the suffix
            // string.
            if (attention) {
                userFans++;
            } else {
                userFans--;
            }
            mPublicNumber.setFansNumber(userFans);
            attentionNumTv.setText(mPublicNumber.getFansNumber() + attentionNumTv.getResources().getString(R.string.guanzhu));
        } catch (NumberFormatException err) {
            err.printStackTrace();
        }
    }

    @Override
    public void onFail(String desc) {
        // On failure only the toggle is re-enabled; the icon, the flag and the count are
        // unchanged, so the next tap repeats the same request.
        addAttentionImage.setClickable(true);
    }
}
