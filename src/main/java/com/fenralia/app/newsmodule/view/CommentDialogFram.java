/*
 * Shows a bottom dialog for typing a comment. show sends a logged-out user to login, and otherwise
 * builds the dialog on first use and reuses it afterwards. Sending either hands the text to the
 * hosting HandleDataCollectActivity when isIm is set, or posts it with the user's token and the
 * item's id. On a successful post the item's comment count grows by one, the dialog closes and
 * onPosted runs. destory clears pending requests.
 */
package com.fenralia.app.newsmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;
import okhttp3.ResponseBody;

/**
 * The comment box at the bottom of a detail screen: a text field and a send button that posts the
 * comment on articleItem for the logged-in user. A logged-out user is sent to login.
 */
public class CommentDialogFram {
    /**
     * post reads this item's id and updates its comment count, so it must be set before send is
     * tapped.
     */
    public com.fenralia.app.model.interfaces.ICommentObj articleItem;
    /** The kind of content commented (5: a BaoLiao post); 0 for articles. */
    public int type;
    /** True on live screens: the typed text goes to the screen's onComment (its chat room), not to the server. */
    public boolean isIm;
    /**
     * dialog, input and send stay null until the first show by a logged-in user.
     */
    public Dialog dialog;
    public EditText input;
    public TextView send;
    private final Context context;
    /**
     * Holds each post request so destory can drop them all together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Runnable onPosted;
    private Runnable onDismiss;

    public CommentDialogFram(Context context) {
        this.context = context;
    }

    /** Runs after a comment was posted. */
    public void setOnPosted(Runnable onPosted) {
        this.onPosted = onPosted;
    }

    /** Runs each time the comment box closes. */
    public void setOnDismissListener(Runnable onDismiss) {
        this.onDismiss = onDismiss;
    }

    public void show(View anchor) {
        if (!UserInfo.isLogin(context)) {
            LoginUtils.invokeLogin(context);
            return;
        }
        // The dialog is built once and reused on later calls, so input keeps any text that was not
        // sent.
        if (dialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.comment_dialog_fram, null);
            input = view.findViewById(R.id.comment_input);
            send = view.findViewById(R.id.comment_send);
            send.setOnClickListener(v -> post());
            dialog = new Dialog(context);
            dialog.setContentView(view);
            // This runs on every close, including the one that follows a successful post.
            dialog.setOnDismissListener(d -> {
                if (onDismiss != null) onDismiss.run();
            });
            // The dialog sits at the bottom at full width with a height that fits its content;
            // this step is skipped when there is no window.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    private void post() {
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            FunKt.toast(context, context.getString(R.string.comment_empty));
            return;
        }
        // With isIm the text goes to the screen only if the context is a
        // HandleDataCollectActivity; otherwise it is posted as usual.
        if (isIm && context instanceof com.fenralia.app.newsmodule.activity.HandleDataCollectActivity) {
            input.setText("");
            ((com.fenralia.app.newsmodule.activity.HandleDataCollectActivity) context).onComment(content, null, null);
            return;
        }
        // Send stays disabled while the request runs, so a second tap can't post the same text
        // twice; both result paths enable it again.
        send.setEnabled(false);
        disposables.add(DataInvokeUtil.getLanmeLorApi()
                .addComment(UserInfo.getUserInfo(context).token, String.valueOf(articleItem.getId()), content)
                .map(ResponseBody::string)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(body -> {
                    send.setEnabled(true);
                    JSONObject answer = JSON.parseObject(body);
                    if (answer.getBooleanValue("state")) {
                        input.setText("");
                        // The count is raised locally by one, for example from 12 to 13, without
                        // fetching it again.
                        articleItem.setCommentCount(articleItem.getCommentCount() + 1);
                        dismiss();
                        FunKt.toast(context, context.getString(R.string.comment_posted));
                        if (onPosted != null) onPosted.run();
                    } else {
                        // A refused comment shows the server's error.description, and the text
                        // stays in the field for another try.
                        FunKt.toast(context, answer.getJSONObject("error").getString("description"));
                    }
                }, error -> {
                    send.setEnabled(true);
                    FunKt.toast(context, context.getString(R.string.state_network));
                }));
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public void destory() {
        // clear disposes the pending posts so no result reaches the views after destory, and the
        // container can still accept new requests.
        disposables.clear();
    }
}
