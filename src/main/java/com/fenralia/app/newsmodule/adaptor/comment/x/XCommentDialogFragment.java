/*
 * Shows an article's comments in a list and lets the user post one. initView reads the article and
 * content type from the arguments, binds the shared comments list to an ArrayAdapter, and sets up
 * a CommentDialogFram whose post callback reloads the list. Each load's subscription goes into one
 * CompositeDisposable, which is cleared when the view is destroyed.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.model.fragment.BaseDialogFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.view.CommentDialogFram;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The comments of the article in the "data" argument as a bottom sheet, with a box to post one
 * ("type": the kind of content). The close callback runs when the sheet is dismissed.
 */
public class XCommentDialogFragment extends BaseDialogFragment {
    public interface OnFragmentCloseCallBack {
        void onClose();
    }

    /**
     * The ArrayAdapter made in initView wraps this list rather than copying it, so changes to it
     * show once the adapter is notified.
     */
    public final List<String> comments = new ArrayList<>();
    public CommentDialogFram commentDialogFram;
    private ArrayAdapter<String> adapter;
    private TextView empty;
    private ArticleItem articleItem;
    private OnFragmentCloseCallBack closeCallBack;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void setOnFragmentCloseCallBack(OnFragmentCloseCallBack callBack) {
        closeCallBack = callBack;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.x_comment_activity;
    }

    @Override
    public void initView() {
        articleItem = requireArguments().getParcelable("data");
        ListView list = mRootView.findViewById(R.id.comment_list);
        empty = mRootView.findViewById(R.id.comment_empty);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, comments);
        list.setAdapter(adapter);
        commentDialogFram = new CommentDialogFram(requireActivity());
        commentDialogFram.articleItem = articleItem;
        commentDialogFram.type = requireArguments().getInt("type", 0);
        // After a post the list is loaded again, which adds one more subscription to disposables.
        commentDialogFram.setOnPosted(this::load);
        mRootView.findViewById(R.id.tv_letme_say).setOnClickListener(v -> commentDialogFram.show(v));
        load();
    }

    private void load() {
        // The list, adapter and empty view are passed to loadComments, and its subscription is
        // kept so it can be cancelled with the view.
        disposables.add(XCommentActivity.loadComments(articleItem, comments, adapter, empty));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The callback is optional. With none set, dismissing only closes the sheet.
        if (closeCallBack != null) closeCallBack.onClose();
    }

    @Override
    public void onDestroyView() {
        // clear cancels pending loads but keeps the container usable, so a recreated view can add
        // new ones.
        disposables.clear();
        // commentDialogFram is still null if initView never ran.
        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
        }
        super.onDestroyView();
    }
}
