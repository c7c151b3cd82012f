package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over its data list that reports row taps to its ItemClickListener. */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int index, boolean pressed, BaseRecyclerAdapter adapter);
    }

    protected final Context context;
    protected final List<T> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** Replaces the rows (null: none); the caller refreshes the list. */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
    }

    public T getItem(int index) {
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Call from onBindViewHolder: a tap on the row reports its position. */
    protected void bindClick(RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(holder.getAdapterPosition(), true, this);
        });
    }
}
