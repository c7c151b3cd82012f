package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.view.View;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import com.fenralia.app.newsmodule.view.CommentDialogFram;
import com.pdmi.module_uar.bean.param.PageInfoBean;

/**
 * The base of the article detail screens: holds the article shown, the page record the statistics
 * use, the comment box and the window's root view, and hands the title bar's more button to
 * moreClicked.
 */
public abstract class HandleDataCollectActivity extends BaseBackActivity {
    protected final String TAG = getClass().getSimpleName();
    public ArticleItem articleItem;
    protected PageInfoBean pageInfoBean;
    protected CommentDialogFram commentDialogFram;
    protected View mRootView;
    /** The text-size control of screens that have one. */
    protected View textSizeCtl;
    /** The title bar's more button. */
    protected View mTitlebar_MoreContainer;
    /** Set once the screen is finishing. */
    public boolean isFinish;
    /** When the page was entered (uptime ms), for the time spent on it. */
    protected long pageStartTime;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        articleItem = getIntent().getParcelableExtra("data");
        super.onCreate(savedInstanceState);
        // The screen's own root view, whose context is this activity.
        mRootView = ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        commentDialogFram = new CommentDialogFram(this);
        mTitlebar_MoreContainer = mMoreText;
        mMoreText.setOnClickListener(v -> moreClicked());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (articleItem != null) {
            pageInfoBean = new PageInfoBean();
            pageInfoBean.setContentId(String.valueOf(articleItem.getId()));
            pageInfoBean.setTitle(articleItem.getTitle());
        }
    }

    /** Fetches the article with the given id as the logged-in user sees it, then hands it to done. */
    protected void fetchArticle(long id, Consumer<ArticleItem> done) {
        String userid = UserInfo.getUserInfo(this).userid;
        disposables.add(Observable.fromCallable(() -> DataInvokeUtil.sysGetArticleByIdWithUid(String.valueOf(id), "", userid, 1, 1))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(body -> {
                    ArticleItemReciver reciver = new ArticleItemReciver();
                    reciver.readFromJson(new JSONObject(body));
                    if (reciver.articleItem != null) done.accept(reciver.articleItem);
                }, Throwable::printStackTrace));
    }

    /** Text typed into the comment box of a screen whose box is a chat (commentDialogFram.isIm). */
    public void onComment(String content, String beReplayUserName, String beReplayUserId) {
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void finish() {
        isFinish = true;
        super.finish();
    }

    /** Marks the start of the time spent on the page. */
    protected void onPageStart() {
        pageStartTime = android.os.SystemClock.uptimeMillis();
    }

    /** The entry animation of the screen. */
    protected void showPageTransition() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Whether the top bar takes the skin's background image. */
    protected boolean needLoadTopBgSkin() {
        return true;
    }

    /** The title bar's more button. */
    protected void moreClicked() {
    }

    /** Whether the status bar text keeps its default (dark) colour. */
    public boolean getBarTextColorIsDefault() {
        return true;
    }
}
