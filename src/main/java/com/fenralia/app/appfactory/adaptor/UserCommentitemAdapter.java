/*
 * A ListView adapter over its own copy of the comments. getView binds the comment text, time and
 * article title into user_comment_item. It gives each row a click that rebuilds an ArticleItem
 * from the comment's article fields and opens it with NewsItemClickUtils. setListContentData does
 * not notify the list, so callers must call notifyDataSetChanged after it.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.model.UserCommentDataReciver.UserComment;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import java.util.ArrayList;
import java.util.List;

/** The rows of the user's comments: the comment, its time, and the article, which opens on a tap. */
public class UserCommentitemAdapter extends BaseAdapter {
    private final Context context;
    private List<UserComment> listContentData = new ArrayList<>();

    public UserCommentitemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter's own list, not a copy, so edits through it show on the next redraw.
     */
    public List<UserComment> getListContentData() {
        return listContentData;
    }

    public void setListContentData(List<UserComment> list) {
        // Copying keeps later changes to the caller's list out of the adapter. A null list becomes
        // an empty one.
        listContentData = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    @Override
    public int getCount() {
        return listContentData.size();
    }

    @Override
    public UserComment getItem(int position) {
        return listContentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused through convertView. All three texts and the click listener are set
        // again on each call, so a reused row keeps nothing from its earlier comment.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.user_comment_item, parent, false);
        UserComment comment = getItem(position);
        ((TextView) row.findViewById(R.id.comment_content)).setText(comment.content);
        ((TextView) row.findViewById(R.id.comment_time)).setText(comment.createTime);
        ((TextView) row.findViewById(R.id.comment_article)).setText(comment.articleTitle);
        // A new listener on each bind captures this position's comment, not the one the row showed
        // before.
        row.setOnClickListener(v -> {
            ArticleItem article = new ArticleItem();
            article.setId(comment.articleId);
            article.setType(comment.articleType);
            article.setTitle(comment.articleTitle);
            article.setUrl(comment.articleUrl);
            // The comment's article type is passed along with a blank CatalogItem.
            NewsItemClickUtils.OpenItemNewsHandle(context, comment.articleType, article, new CatalogItem());
        });
        return row;
    }
}
