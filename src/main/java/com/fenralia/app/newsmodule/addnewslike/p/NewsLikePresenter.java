package com.fenralia.app.newsmodule.addnewslike.p;

import android.content.Context;
import android.widget.TextView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.views.LikeBadgeView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

/**
 * Drives a like button: a tap likes the article at the server, or unlikes it when it is liked and
 * the app config lets likes be undone; the count and selected state follow the server's answer.
 */
public class NewsLikePresenter {
    public final AddLikeDataInvoke addLikeDataInvoke = new AddLikeDataInvoke();
    private final Context context;
    private final LikeBadgeView likeView;
    private int isSupport;
    private boolean pending;

    public NewsLikePresenter(Context context, LikeBadgeView likeView) {
        this.context = context;
        this.likeView = likeView;
        likeView.setOnClickListener(v -> toggle());
    }

    /** A presenter whose like answers go to update (the like view is set up by initLikes). */
    public NewsLikePresenter(Context context, com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate update) {
        this.context = context;
        this.likeView = null;
        addLikeDataInvoke.likesNumUpdate = update;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public int getIsSupport() {
        return isSupport;
    }

    private void toggle() {
        ArticleItem item = likeView.getArticleItem();
        if (item == null || pending) return;
        UserInfo user = UserInfo.getUserInfo(context);
        if (!user.isLogin()) {
            LoginUtils.invokeLogin(context);
            return;
        }
        boolean add = isSupport != 1;
        if (!add && AppFactoryGlobalConfig.getAppServerConfigInfo(context).getCancelSupport() != 1) {
            FunKt.toast(context, context.getString(R.string.like_already));
            return;
        }
        pending = true;
        addLikeDataInvoke.like(user.token, item.getId(), add, answer -> {
            pending = false;
            if (answer != null && answer.getBooleanValue("state")) {
                isSupport = add ? 1 : 0;
                item.setIsSupport(isSupport);
                item.setSupportCount(answer.getJSONObject("data").getJSONObject("meta").getIntValue("count"));
                likeView.setLikeNum(item);
                likeView.setSelected(add);
            } else {
                FunKt.toast(context, answer == null ? context.getString(R.string.state_network)
                        : answer.getJSONObject("error").getString("description"));
            }
        });
    }

    /** Shows the article's count and liked state on the button; pageType is the kind of content. */
    public static void initLikes(AddLikeDataInvoke invoke, LikeBadgeView likeView, TextView countView, ArticleItem item, Context context, int pageType) {
        invoke.type = pageType;
        likeView.setLikeNum(item);
        likeView.setSelected(item.getIsSupport() == 1);
    }

    /**
     * Shows the article's liked state on a plain view and makes a tap on it like the article (or
     * unlike it when selected and likes can be undone); the answer goes to the invoke's likesNumUpdate.
     */
    public static void initLikes(AddLikeDataInvoke invoke, android.view.View likeView, TextView countView, ArticleItem item, Context context, int pageType) {
        invoke.type = pageType;
        likeView.setSelected(item.getIsSupport() == 1);
        likeView.setOnClickListener(v -> {
            UserInfo user = UserInfo.getUserInfo(context);
            if (!user.isLogin()) {
                LoginUtils.invokeLogin(context);
                return;
            }
            boolean add = !likeView.isSelected();
            if (!add && AppFactoryGlobalConfig.getAppServerConfigInfo(context).getCancelSupport() != 1) {
                FunKt.toast(context, context.getString(R.string.like_already));
                return;
            }
            invoke.like(user.token, item.getId(), add, answer -> {
                if (invoke.likesNumUpdate == null) return;
                if (answer == null) {
                    invoke.likesNumUpdate.updateLikesFault(null);
                    return;
                }
                com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke.AddLikeDataReciver reciver =
                        new com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke.AddLikeDataReciver();
                reciver.state = answer.getBooleanValue("state");
                reciver.orginData = new org.json.JSONObject(answer.toJSONString());
                if (reciver.state) reciver.count = answer.getJSONObject("data").getJSONObject("meta").getIntValue("count");
                invoke.likesNumUpdate.updateLikesSuccess(reciver);
            });
        });
    }
}
