package com.fenralia.app.newsmodule.fragment.audio.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.model.news.LiveProgramListReciver;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A live channel's schedule for one day (the day "middle": today, else the last day before it).
 * Tapping a programme sends "PlayAction" with it, which replays a past one or plays the live one.
 */
public class AudioLiveProgramTable extends Fragment {
    public int middle;
    public final List<ProgramListItem> shown = new ArrayList<>();
    private View.OnClickListener closeListener;
    private ArrayAdapter<String> adapter;
    private final List<String> rows = new ArrayList<>();
    private TextView dayView;

    public void setOnCloseBtnClickListenser(View.OnClickListener listener) {
        closeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.audio_live_program_table, container, false);
        dayView = view.findViewById(R.id.program_day);
        ListView list = view.findViewById(R.id.program_list);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, v, position, id) -> {
            Intent intent = new Intent("PlayAction").putExtra("data", (java.io.Serializable) shown.get(position));
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
        });
        view.findViewById(R.id.program_close).setOnClickListener(v -> {
            if (closeListener != null) closeListener.onClick(v);
        });
        return view;
    }

    public void success(LiveProgramListReciver reciver) {
        List<LiveProgramListReciver.ProgramWeekItem> days = reciver.programListItems;
        String today = DateParse.getNowDate("yyyy-MM-dd");
        middle = 0;
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).date.compareTo(today) <= 0) middle = i;
        }
        shown.clear();
        rows.clear();
        if (!days.isEmpty()) {
            shown.addAll(days.get(middle).programList);
            if (dayView != null) dayView.setText(days.get(middle).date);
        }
        for (ProgramListItem item : shown) {
            rows.add(DateParse.getDate(0, 0, 0, 0, item.getStarttime(), null, "HH:mm") + "  " + item.name
                    + "  " + getString(stateText(ProgramListItem.getItemState(item))));
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private static int stateText(ProgramListItem.GuideItemState state) {
        switch (state) {
            case REPLAY:
                return R.string.program_replay;
            case LIVE:
                return R.string.program_live;
            default:
                return R.string.program_future;
        }
    }
}
