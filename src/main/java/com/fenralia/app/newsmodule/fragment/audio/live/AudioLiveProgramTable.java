/*
 * Shows one day of a live channel's schedule in a list and lets the user pick a programme. success
 * receives the whole multi-day schedule, picks the day with index middle and copies its programmes
 * into shown. The adapter reads that same list, so success works whether it runs before or after
 * the view exists. A tap marks the row selected and sends the programme in a local "PlayAction"
 * broadcast under "data".
 */
package com.fenralia.app.newsmodule.fragment.audio.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.model.news.LiveProgramListReciver;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveProgramAdaptor1;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A live channel's schedule for one day (the day "middle": today, else the last day before it).
 * Tapping a programme sends "PlayAction" with it, which replays a past one or plays the live one.
 */
public class AudioLiveProgramTable extends Fragment {
    /**
     * Index of the displayed day in the last schedule given to success; 0 when no day qualifies.
     */
    public int middle;
    /**
     * Shared with the adapter, which is built on this same list, so it is refilled in place and
     * never replaced.
     */
    public final List<ProgramListItem> shown = new ArrayList<>();
    private View.OnClickListener closeListener;
    private LiveProgramAdaptor1 adapter;
    private TextView dayView;

    public void setOnCloseBtnClickListenser(View.OnClickListener listener) {
        closeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.audio_live_program_table, container, false);
        dayView = view.findViewById(R.id.program_day);
        ListView list = view.findViewById(R.id.program_list);
        // Built on shown, so programmes loaded by an earlier success call appear as soon as the
        // view is made.
        adapter = new LiveProgramAdaptor1(requireContext(), shown);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, v, position, id) -> {
            adapter.setSelectedIndex(position);
            // The programme goes in as a Serializable extra; LocalBroadcastManager delivers it
            // only within this app's process.
            Intent intent = new Intent("PlayAction").putExtra("data", (java.io.Serializable) shown.get(position));
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
        });
        view.findViewById(R.id.program_close).setOnClickListener(v -> {
            // The close button does nothing until a listener is set.
            if (closeListener != null) closeListener.onClick(v);
        });
        return view;
    }

    public void success(LiveProgramListReciver reciver) {
        List<LiveProgramListReciver.ProgramWeekItem> days = reciver.programListItems;
        String today = DateParse.getNowDate("yyyy-MM-dd");
        middle = 0;
        // Dates compare as strings, which matches calendar order for the zero-padded yyyy-MM-dd
        // form. The loop keeps the last index in list order whose date is not after today: with
        // days at indices 0 to 6 and today equal to the date at index 3, middle is 3. When every
        // date is later than today, middle stays 0.
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).date.compareTo(today) <= 0) middle = i;
        }
        shown.clear();
        // An empty schedule leaves the list empty and the day label unchanged.
        if (!days.isEmpty()) {
            shown.addAll(days.get(middle).programList);
            // dayView and adapter are null before onCreateView, so only the list is filled then.
            if (dayView != null) dayView.setText(days.get(middle).date);
        }
        if (adapter != null) adapter.setData(shown);
    }
}
