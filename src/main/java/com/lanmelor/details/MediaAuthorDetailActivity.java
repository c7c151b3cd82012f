/*
 * Shows one author's page for the id taken from the launch intent. onCreate wires the views,
 * subscribes to the follow-state channel for that id, requests the header and asks
 * AuthorMenuUtilsKt to build the menus. The header reply fills numberInfo, which showAttention and
 * toggleAttention both read. A follow or unfollow goes through LanmeLorDetailController. On
 * success the fan count is adjusted and the new state is posted on the same channel, so the
 * observer set up in onCreate redraws the button, and any other observer of that author's key
 * hears it too.
 */
package com.lanmelor.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.SpiderAttention;
import com.fenralia.app.newsmodule.utils.SpiderAttentionUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.details.been.MediaNumberInfo;
import com.lanmelor.interfaces.ILanmeLorAttention;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An author's page: the header from the server with the follow control, the author's top menu as
 * tabs and the bottom menu with its popups (AuthorMenuUtilsKt).
 */
public class MediaAuthorDetailActivity extends AppCompatActivity {
    public static final String EXTRA_AUTHOR_ID = "author_id";

    public String author_id;
    public List<BaseFragment> frags = new ArrayList<>();
    public ViewPager viewPager;
    public MagicIndicator mTabLayout;
    /**
     * Null until the header request succeeds; the bus observer and toggleAttention skip their work
     * while it is null.
     */
    public MediaNumberInfo numberInfo;
    public Map<View, PopupWindow> popMenuMap = new HashMap<>();
    /**
     * Set in finish() so that a header reply arriving while the screen is closing is ignored.
     */
    public boolean isFinish;
    private TextView attentionBtn;

    public static void start(Context context, String authorId) {
        Intent intent = new Intent(context, MediaAuthorDetailActivity.class);
        intent.putExtra(EXTRA_AUTHOR_ID, authorId);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_author_detail_activity);
        author_id = getIntent().getStringExtra(EXTRA_AUTHOR_ID);
        viewPager = findViewById(R.id.viewPager);
        mTabLayout = findViewById(R.id.tabLayout);
        attentionBtn = findViewById(R.id.attentionBtn);
        findViewById(R.id.top_back).setOnClickListener(v -> finish());
        attentionBtn.setOnClickListener(v -> toggleAttention());
        // The channel key is the shared prefix plus this author's id, so only follow changes for
        // this author arrive. The activity, as lifecycle owner, ties the subscription to this
        // screen.
        LiveEventBus.get(SpiderAttentionUtils.SPIDER_USER_ATTENTION + author_id, SpiderAttention.class)
                .observe(this, attention -> {
                    if (numberInfo != null) {
                        numberInfo.isAttention = attention.getAttention();
                        showAttention();
                    }
                });
        loadAuthor();
        AuthorMenuUtilsKt.getAuthorMenu(this);
    }

    private void loadAuthor() {
        DataInvokeUtil.getLanmeLorApi().getAuthorInfo(author_id, UserInfo.getUserInfo(this).cmsAccessToken)
                .map(body -> JSONObject.parseObject(body.string()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(json -> {
                    // Drops the reply when the screen is finishing or the server's state flag is
                    // false, which leaves numberInfo and the header untouched.
                    if (isFinish || !json.getBooleanValue("state")) return;
                    numberInfo = json.getJSONObject("data").getObject("meta", MediaNumberInfo.class);
                    ((TextView) findViewById(R.id.authorName)).setText(numberInfo.userName);
                    ((TextView) findViewById(R.id.authorDesc)).setText(numberInfo.description);
                    FunKt.load((ImageView) findViewById(R.id.authorAvatar), numberInfo.userImage);
                    showAttention();
                }, Throwable::printStackTrace);
    }

    private void showAttention() {
        ((TextView) findViewById(R.id.authorFans)).setText(numberInfo.fansCount + " 粉丝");
        attentionBtn.setVisibility(View.VISIBLE);
        // Only isAttention == 1 counts as following; any other value shows the follow prompt.
        attentionBtn.setSelected(numberInfo.isAttention == 1);
        attentionBtn.setText(numberInfo.isAttention == 1 ? "已关注" : "+ 关注");
    }

    private void toggleAttention() {
        UserInfo user = UserInfo.getUserInfo(this);
        if (!user.isLogin()) {
            LoginUtils.invokeLogin(this);
            return;
        }
        if (numberInfo == null) return;
        // The request goes against the current state: isAttention 1 unfollows, and any other value
        // follows.
        boolean follow = numberInfo.isAttention != 1;
        ILanmeLorAttention callback = new ILanmeLorAttention() {
            @Override
            public void updateAttention(boolean hasAttention) {
                // Only the count changes here; isAttention is set by the bus observer from the
                // posted event, which then redraws. For example, 10 fans and a successful follow
                // give 11 and an event with attention 1, so the button turns to the followed
                // label.
                numberInfo.fansCount += hasAttention ? 1 : -1;
                LiveEventBus.get(SpiderAttentionUtils.SPIDER_USER_ATTENTION + author_id, SpiderAttention.class)
                        .post(new SpiderAttention(author_id, hasAttention ? 1 : 0));
            }

            @Override
            public void updateAttentionError(String description) {
                // A null server description falls back to a generic failure message.
                FunKt.toast(MediaAuthorDetailActivity.this, description != null ? description : "操作失败");
            }

            @Override
            public void updateAttentionError() {
                FunKt.toast(MediaAuthorDetailActivity.this, "网络错误");
            }
        };
        if (follow) new LanmeLorDetailController().attention(user.cmsAccessToken, author_id, callback);
        else new LanmeLorDetailController().unAttention(user.cmsAccessToken, author_id, callback);
    }

    @Override
    public void finish() {
        // Set before super.finish() so that the pending header callback sees it.
        isFinish = true;
        super.finish();
    }
}
