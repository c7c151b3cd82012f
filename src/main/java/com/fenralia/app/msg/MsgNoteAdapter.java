/*
 * Shows one RecyclerView row per message note, inflating the note layout and filling its title,
 * text and time views from the note at each position. setData replaces the whole list, but nothing
 * here notifies the RecyclerView, so new data shows only after the holder of the adapter calls a
 * notify method.
 */
package com.fenralia.app.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

/** The rows of the message notes: title, text and time. */
public class MsgNoteAdapter extends RecyclerView.Adapter<MsgNoteAdapter.Holder> {
    private final Context context;
    private List<MsgNoteResult.MsgNote> data = new ArrayList<>();

    public MsgNoteAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MsgNoteResult.MsgNote> data) {
        // Copies the list, so later changes to the caller's list do not reach the rows. A null
        // list throws a NullPointerException here.
        this.data = new ArrayList<>(data);
    }

    public List<MsgNoteResult.MsgNote> getData() {
        // Returns the adapter's own copy; changing it changes what the rows show once they are
        // rebound.
        return data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the layout's size parameters apply.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.msg_note_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MsgNoteResult.MsgNote note = data.get(position);
        holder.title.setText(note.title);
        holder.content.setText(note.content);
        // The time is shown as the text the note carries, without formatting.
        holder.time.setText(note.createTime);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView time;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.note_title);
            content = view.findViewById(R.id.note_content);
            time = view.findViewById(R.id.note_time);
        }
    }
}
