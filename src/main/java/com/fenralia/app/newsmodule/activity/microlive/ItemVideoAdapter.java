/*
 * Lists the micro-live's camera streams by name and marks as selected the row whose position
 * equals player.getData(). A row tap goes through the base adapter's bindClick to its
 * ItemClickListener, with the row's adapter position.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData;

import java.util.List;

/**
 * The micro-live's camera streams in a row; the one the player shows (its data, the index) is
 * marked selected, and a tap reports the row.
 */
public class ItemVideoAdapter extends BaseRecyclerAdapter<MicroLiveDetailData.LiveItem> {
    /**
     * The player is read at each bind to pick the selected row, so a changed player index shows
     * only after the rows are bound again.
     */
    private final VideoPlayer player;

    public ItemVideoAdapter(Context context, VideoPlayer player) {
        super(context);
        this.player = player;
    }

    /**
     * Returns the backing list itself, not a copy, so changes made through it bypass setData.
     */
    public List<MicroLiveDetailData.LiveItem> getData() {
        return data;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.microCameraName);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.x_microlive_camera_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).name.setText(data.get(position).content);
        // The selected state is set or cleared on every bind, so a recycled row never keeps an old
        // selection.
        holder.itemView.setSelected(player.getData() == position);
        // Each bind replaces the row's click listener, and the position is read from the holder at
        // tap time.
        bindClick(holder);
    }
}
