/*
 * Lists an article's comments as plain text rows and loads them again after the comment dialog
 * reports a post. load hands the article, the shared comments list, its ArrayAdapter and the
 * empty-state text to loadComments. That method fetches and parses the comments, fills the rows
 * and then sets the empty text. Each request's Disposable goes into disposables, which onDestroy
 * clears before tearing down the dialog.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.view.CommentDialogFram;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/** The comments of the article in the "data" extra, and a box to post one. */
public class XCommentActivity extends BaseBackActivity {
    /**
     * Backs adapter directly; loadComments clears and refills this same list, so no new adapter is
     * made.
     */
    public final List<String> comments = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public CommentDialogFram commentDialogFram;
    private ArticleItem articleItem;
    private TextView empty;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutResID() {
        return R.layout.x_comment_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.comment_title);
        // The article whose id is used for every fetch; the comment dialog also gets it.
        articleItem = getIntent().getParcelableExtra("data");
        ListView list = findViewById(R.id.comment_list);
        empty = findViewById(R.id.comment_empty);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, comments);
        list.setAdapter(adapter);
        commentDialogFram = new CommentDialogFram(this);
        commentDialogFram.articleItem = articleItem;
        // A missing "type" extra gives 0.
        commentDialogFram.type = getIntent().getIntExtra("type", 0);
        // When the dialog reports a post, the list is fetched again.
        commentDialogFram.setOnPosted(this::load);
        findViewById(R.id.tv_letme_say).setOnClickListener(v -> commentDialogFram.show(v));
        load();
    }

    private void load() {
        // Kept so that onDestroy can cancel any load still in flight.
        disposables.add(loadComments(articleItem, comments, adapter, empty));
    }

    /** Loads the article's comments into rows ("nickname：content"), then shows the list's state in empty. */
    static Disposable loadComments(ArticleItem articleItem, List<String> comments, ArrayAdapter<String> adapter, TextView empty) {
        // Static, and given all its targets as arguments, so it reads no field of the activity.
        return DataInvokeUtil.getLanmeLorApi().getComments(String.valueOf(articleItem.getId()), 1, 100)
                .map(ResponseBody::string).compose(RxUtils.schedulersTransformer())
                .subscribe(body -> {
                    JSONObject answer = JSON.parseObject(body);
                    // Cleared only once a body has arrived, so after a failure the previous rows
                    // stay.
                    comments.clear();
                    // Expects data.meta to be an array. A missing key throws inside this handler,
                    // and RxJava's lambda subscriber passes that throw to the error handler below.
                    JSONArray meta = answer.getJSONObject("data").getJSONArray("meta");
                    for (int i = 0; i < meta.size(); i++) {
                        JSONObject c = meta.getJSONObject(i);
                        // Each row is the nickname, a full-width colon, then the content: nickname
                        // A with content hi gives "A：hi".
                        comments.add(c.getString("nickname") + "：" + c.getString("content"));
                    }
                    adapter.notifyDataSetChanged();
                    // No rows gives the no-content text; otherwise empty gets the other string.
                    empty.setText(comments.isEmpty() ? R.string.state_no_content : R.string.empty);
                }, error -> empty.setText(R.string.state_network));
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops a late response from touching the list and text views of a
        // destroyed screen.
        disposables.clear();
        commentDialogFram.dismiss();
        commentDialogFram.destory();
        super.onDestroy();
    }
}
