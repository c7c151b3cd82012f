/*
 * Backs the related-video list. An optional header view takes position 0, and each ArticleItem in
 * data follows, shifted by offset(). Rows show a title and a cover. The play icon hands the row
 * view, its video container and the item to the PlayClickListener, and tapping the row opens the
 * item through NewsItemClickUtils. setHeaderView refreshes the whole list, while setData only
 * swaps the list without notifying.
 */
package com.torvarex.project.shanshipin.listadpter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import java.util.ArrayList;
import java.util.List;

/** The related videos under the horizontal video player: a header, then one row per video. */
public class ShanShiPinVideoHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 0;
    private static final int ITEM = 1;
    private final Context context;
    private final PlayClickListener playClickListener;
    /**
     * Replaced wholesale by setData. An item at index i sits at adapter position i + offset().
     */
    public List<ArticleItem> data = new ArrayList<>();
    private View headerView;
    private boolean loggedIn;

    public ShanShiPinVideoHorizontalAdapter(Context context, PlayClickListener playClickListener) {
        this.context = context;
        this.playClickListener = playClickListener;
    }

    public List<ArticleItem> getData() {
        return data;
    }

    public void setData(List<ArticleItem> data) {
        this.data = data;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    /** Notes the login state (of the given user info, or the saved one when null). */
    public void loginState(Object userInfo) {
        loggedIn = com.fenralia.app.user.model.UserInfo.isLogin(context);
    }

    /**
     * Is 1 when a header is set, else 0, and every mapping between adapter and data positions goes
     * through it. Example: with a header and 3 items, getItemCount is 4 and position 2 binds
     * data[1].
     */
    private int offset() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, offset() is 0, so no position is HEADER and every position is an ITEM.
        return position < offset() ? HEADER : ITEM;
    }

    @Override
    public int getItemCount() {
        return data.size() + offset();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header view is wrapped as it is. HEADER positions exist only while headerView is
        // set, so it is not null here.
        if (viewType == HEADER) return new RecyclerView.ViewHolder(headerView) { };
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.shanshipin_horizontal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders have nothing to bind.
        if (!(holder instanceof ItemHolder)) return;
        ItemHolder h = (ItemHolder) holder;
        ArticleItem item = data.get(position - offset());
        h.title.setText(item.getTitle());
        FunKt.load(h.cover, item.logo);
        // The click passes the row, its video container and the item, and leaves playback to the
        // listener.
        h.play.setOnClickListener(v -> playClickListener.onPlayIcoClick(h.itemView, h.container, item));
        h.itemView.setOnClickListener(v -> NewsItemClickUtils.OpenItemNewsHandle(context, item.type, (Parcelable) item, null));
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView cover;
        final ImageView play;
        final FrameLayout container;

        /**
         * Looks up the four views once per holder, so binding does not search the tree again.
         */
        ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_title);
            cover = itemView.findViewById(R.id.video_cover);
            play = itemView.findViewById(R.id.video_play);
            container = itemView.findViewById(R.id.video_container);
        }
    }
}
