/*
 * Renders one row of a live programme guide list: the start time as HH:mm, the programme name, and
 * either an animated playing indicator or a replay icon. The row's state comes from
 * ProgramListItem.getItemState. Upcoming programmes are greyed out, and live and replay rows get
 * the running indicator only when their position equals the parent adaptor's selectedIndex. Row
 * views are reused through a ProgramHolder stored in each view's tag.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.utils.read.ReadPlayView3;

import java.util.List;

public class LiveProgramAdaptor1 extends LiveProgramAdaptor {

    public LiveProgramAdaptor1() {
    }

    public LiveProgramAdaptor1(Context context, List<ProgramListItem> list) {
        super(context, list);
    }

    public LiveProgramAdaptor1(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated with a null parent, so the layout params on the row layout's
            // root are not applied; the holder is built once for each new view.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
            convertView.setTag(new ProgramHolder(convertView));
        }

        ProgramHolder programHolder = (ProgramHolder) convertView.getTag();
        String time = DateParse.getDate(0, 0, 0, 0, getItem(position).getStarttime(), null, "HH:mm");
        programHolder.time.setText(time);
        programHolder.programName.setText(getItem(position).getName());

        ProgramListItem.GuideItemState guideItemState = getGuideItemState(position);
        Context context = programHolder.programName.getContext();
        // Each handled state sets the indicator, the replay icon and both text colours, because a
        // reused view keeps the previous row's settings; a state outside these three cases leaves
        // the view as it was last bound.
        switch (guideItemState) {
            case COMING_SOON:
                programHolder.playView.setVisibility(View.GONE);
                // The indicator is paused as well as hidden, so one carried over from a previously
                // selected row does not keep animating.
                programHolder.playView.pause();
                programHolder.ivReplay.setVisibility(View.GONE);
                programHolder.programName.setTextColor(context.getResources().getColor(R.color._999));
                programHolder.time.setTextColor(context.getResources().getColor(R.color._999));
                break;
            case REPLAY:
            case LIVE:
                // Live and replay rows share this branch: only the selected row shows the running
                // indicator and a style_blue name. Example: with selectedIndex 3, a live item at
                // position 3 shows the indicator, while one at position 4 shows the replay icon.
                if (position == selectedIndex) {
                    programHolder.playView.setVisibility(View.VISIBLE);
                    programHolder.playView.setPaintColor(context.getResources().getColor(R.color.style_blue));
                    programHolder.playView.start();
                    programHolder.ivReplay.setVisibility(View.GONE);
                    programHolder.time.setTextColor(context.getResources().getColor(R.color._333));
                    programHolder.programName.setTextColor(context.getResources().getColor(R.color.style_blue));
                } else {
                    programHolder.playView.setVisibility(View.GONE);
                    programHolder.playView.pause();
                    programHolder.ivReplay.setVisibility(View.VISIBLE);
                    programHolder.time.setTextColor(context.getResources().getColor(R.color._333));
                    programHolder.programName.setTextColor(context.getResources().getColor(R.color._333));
                }
                break;
            default:
        }
        return convertView;
    }

    private ProgramListItem.GuideItemState getGuideItemState(int position) {
        ProgramListItem programListItem = getItem(position);
        return ProgramListItem.getItemState(programListItem);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemprogram1;
    }

    /**
     * Keeps the four views a row needs, so getView skips the lookups on reused views.
     */
    class ProgramHolder {
        TextView time;
        TextView programName;
        ImageView ivReplay;
        ReadPlayView3 playView;

        public ProgramHolder(View rootView) {
            time = Utility.findViewById(rootView, R.id.time);
            programName = Utility.findViewById(rootView, R.id.programName);
            ivReplay = Utility.findViewById(rootView, R.id.iv_replay_btn);
            playView = Utility.findViewById(rootView, R.id.view_playing);
        }
    }
}
