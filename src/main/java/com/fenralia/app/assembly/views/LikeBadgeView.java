package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

/**
 * The like button of a detail screen: a heart whose selected state means liked, with the like
 * count as its badge. needNewVideoIco switches to the video screens' icons.
 */
public class LikeBadgeView extends BadgeView {
    public boolean needNewVideoIco;
    public boolean needNewIcon = true;
    private boolean tintWhite;
    private ArticleItem articleItem;
    private Context clickContext;

    public LikeBadgeView(Context context) {
        this(context, null);
    }

    public LikeBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setResDiss();
    }

    /** Tints the icons white on dark bars. */
    public void setTintIcon(boolean white) {
        tintWhite = white;
        setResDiss();
    }

    /** Shows the icon of the current liked state. */
    public void setResDiss() {
        int res = isSelected() ? (needNewVideoIco ? R.drawable.video_liked : R.drawable.common_liked)
                : (needNewVideoIco ? R.drawable.video_un_like : R.drawable.common_un_like);
        Drawable drawable = ContextCompat.getDrawable(getContext(), res);
        setsetBadgeImageDrawable(tintWhite ? Utility.tintDrawable(Color.WHITE, drawable) : drawable);
    }

    /** The screen whose like this button makes. */
    public void setmButtonClickLike(Context context) {
        clickContext = context;
    }

    public Context getClickContext() {
        return clickContext == null ? getContext() : clickContext;
    }

    public void setArticleItem(ArticleItem articleItem) {
        this.articleItem = articleItem;
    }

    public ArticleItem getArticleItem() {
        return articleItem;
    }

    /** Shows the article's like count (hidden at 0) and keeps the article. */
    public void setLikeNum(ArticleItem item) {
        articleItem = item;
        setBadgeText(String.valueOf(item.getSupportCount()));
        showBadgeText(item.getSupportCount() > 0);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (badgeImage != null) setResDiss();
    }
}
