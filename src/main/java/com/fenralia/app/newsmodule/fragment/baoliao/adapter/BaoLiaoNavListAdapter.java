/*
 * A RecyclerView adapter that shows each item of its data list as a bare TextView carrying the
 * item's title. Callers fill the list returned by getData and then notify the adapter themselves.
 * A tap on a row reports the view, its position and its item to the listener set by
 * setItemClickListener.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;

import java.util.ArrayList;
import java.util.List;

/** News tips shown as rows of their titles; a tap goes to the item click listener. */
public class BaoLiaoNavListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ItemClickListener {
        void onItemClick(View childView, int datapos, Object relatedObj);
    }

    public SimpleBottomSheetDialog.ItemClickListener simpleBtmItemClickListener;
    public Object saveTag;
    private final Context context;
    /**
     * getData hands out this list itself, so callers change what is shown by editing it and
     * notifying the adapter.
     */
    private final List<BaoNiaoListItem> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public BaoLiaoNavListAdapter(Context context, ListView listView) {
        this.context = context;
    }

    public List<BaoNiaoListItem> getData() { return data; }

    public void setItemClickListener(ItemClickListener listener) { itemClickListener = listener; }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass around a plain TextView.
        return new RecyclerView.ViewHolder(new TextView(context)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaoNiaoListItem item = data.get(position);
        ((TextView) holder.itemView).setText(item.title);
        // The listener is read at tap time, so one set after binding still gets the tap; position
        // and item are those of the bind.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(v, position, item);
        });
    }

    @Override
    public int getItemCount() { return data.size(); }
}
