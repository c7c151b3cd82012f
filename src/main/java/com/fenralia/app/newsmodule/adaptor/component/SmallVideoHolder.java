/*
 * Drives a small-video card. It parses the component's element JSON into a list of videos, shows
 * the first one's poster, and shows a horizontal list of all the videos only when there are at
 * least two. The holder and its inner list adapter share mSmallVideos and the current mSmallVideo,
 * and each video's isChoce flag decides which title the list highlights. A play tap or a list tap,
 * gated by login when login_play is 1, marks the current video and passes its url and title,
 * together with this holder, to the registered listener. startThisPlay swaps a given view into the
 * players container, and stopThisPlay brings back the poster controls.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.interfaces.OnSmallVideoPlayListner;
import com.fenralia.app.newsmodule.model.SmallVideo;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

import org.json.JSONArray;

public class SmallVideoHolder extends BaseViewHolder implements View.OnClickListener, AdapterView.OnItemClickListener {
    public RelativeLayout players, players_control, player_tap;
    public ImageView img_move_bill;
    public HListView hListView1;
    public ImageView player_bPlay;
    public SmallVideoHadapter mSmallVideoHadapter;
    public SmallVideo mSmallVideo;
    /**
     * Must be set through setOnSmallVideoPlayListner before any play, because toPlayCurrent calls
     * it without a null check.
     */
    OnSmallVideoPlayListner mOnSmallVideoPlayListner;
    ArrayList<SmallVideo> mSmallVideos = new ArrayList<>();


    public SmallVideoHolder(View itemView) {
        super(itemView);
        players = itemView.findViewById(R.id.players);
        players_control = itemView.findViewById(R.id.players_control);
        player_tap = itemView.findViewById(R.id.player_tap);
        img_move_bill = itemView.findViewById(R.id.img_move_bill);
        player_bPlay = itemView.findViewById(R.id.player_bPlay);
        hListView1 = itemView.findViewById(R.id.hListView1);
        mSmallVideoHadapter = new SmallVideoHadapter();
    }

    /**
     * Empties the players container and shows the poster controls again; the current video's
     * highlight stays until updateNumUi clears it.
     */
    public void stopThisPlay() {
        players_control.setVisibility(View.VISIBLE);
        players.removeAllViews();
    }

    /**
     * Clears the current video's highlight and redraws the list. mSmallVideo must be non-null
     * here, which needs a bound card with at least one video.
     */
    public void updateNumUi() {
        mSmallVideo.isChoce = false;
        mSmallVideoHadapter.notifyDataSetChanged();
    }

    /**
     * Fills the players container with the given view, centred and matching the parent, and hides
     * the poster controls.
     */
    public void startThisPlay(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        players_control.setVisibility(View.GONE);
        // A view can have only one parent, so it is detached from wherever it was shown before;
        // addView would throw IllegalStateException otherwise.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        players.addView(view, layoutParams);
    }

    public void setViewHolderData(ComponentItem componentItem) {
        // Videos from an earlier bind are dropped first. A parse failure stops the loop, but videos
        // parsed before the bad element are kept.
        mSmallVideos.clear();
        mSmallVideo = null;
        try {
            JSONArray jsonArray = new JSONArray(componentItem.element);
            for (int i = 0; i < jsonArray.length(); i++) {
                SmallVideo smallVideo = new SmallVideo();
                smallVideo.resolJson(jsonArray.getJSONObject(i));
                mSmallVideos.add(smallVideo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first video becomes current and its icon is the poster. With no videos, mSmallVideo
        // stays null, and a null current video makes play show a toast.
        if (mSmallVideos.size() > 0) {
            mSmallVideo = mSmallVideos.get(0);
            FunKt.load(img_move_bill, mSmallVideo.icon);
        }
        if (mSmallVideos.size() > 1) {
            hListView1.setVisibility(View.VISIBLE);
        } else {
            hListView1.setVisibility(View.GONE);
        }
        // The adapter reads mSmallVideos directly, so attaching it here, after the list was
        // refilled, makes it show the new videos.
        hListView1.setAdapter(mSmallVideoHadapter);
        player_bPlay.setOnClickListener(this);
        hListView1.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.player_bPlay) {
            if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1 && !UserInfo.isLogin(itemView.getContext())) {
                LoginUtils.invokeLogin(itemView.getContext());
            } else {
                toPlayCurrent();
            }
        }
    }

    private void toPlayCurrent() {
        if (mSmallVideo != null) {
            mSmallVideo.isChoce = true;
            mSmallVideoHadapter.notifyDataSetChanged();
            mOnSmallVideoPlayListner.onPlays(mSmallVideo.url, this, mSmallVideo.title);
        } else {
            Toast.makeText(getContext(), R.string.notuseressource, Toast.LENGTH_SHORT).show();
        }
    }

    public void setOnSmallVideoPlayListner(OnSmallVideoPlayListner onSmallVideoPlayListner) {
        mOnSmallVideoPlayListner = onSmallVideoPlayListner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The list is visible only with two or more videos, so mSmallVideo is non-null when the
        // tap comes from that list.
        if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1 && !UserInfo.isLogin(itemView.getContext())) {
            LoginUtils.invokeLogin(itemView.getContext());
        } else {
            // The old video loses its highlight before the tapped one becomes current, so only one
            // title is highlighted.
            mSmallVideo.isChoce = false;
            mSmallVideo = mSmallVideos.get(position);
            mSmallVideos.get(position).isChoce = true;
            mSmallVideo.isChoce = true;
            toPlayCurrent();
        }
    }

    class SmallVideoHadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mSmallVideos.size();
        }

        /**
         * Rows are looked up by position in mSmallVideos, so getItem and getItemId carry no data.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int postion, View convertView, ViewGroup parent) {
            SmallVideo smallVideo = mSmallVideos.get(postion);
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hsmall_video, null);

                viewHolder.img_bill = convertView.findViewById(R.id.img_bill);
                viewHolder.title = convertView.findViewById(R.id.title);
                viewHolder.start = convertView.findViewById(R.id.start);
                viewHolder.end = convertView.findViewById(R.id.end);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.setData(smallVideo);
            // The current video's title takes the main color from the server config; every other
            // title uses the drama title color.
            viewHolder.title.setTextColor(smallVideo.isChoce ?
                    AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor()
                    : getContext().getResources().getColor(R.color.drama_title_color));
            // The start and end views appear only at the edges of the list. With three videos,
            // position 0 shows start, position 2 shows end, and the middle one shows neither.
            if (postion == 0) {
                viewHolder.start.setVisibility(View.VISIBLE);
            } else {
                viewHolder.start.setVisibility(View.GONE);
            }
            if (postion + 1 == mSmallVideos.size()) {
                viewHolder.end.setVisibility(View.VISIBLE);
            } else {
                viewHolder.end.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            ImageView img_bill;
            TextView title;
            View start, end;
            SmallVideo mSmallVideo;

            public void setData(SmallVideo smallVideo) {
                mSmallVideo = smallVideo;
                FunKt.load(img_bill, smallVideo.icon);
                title.setText(smallVideo.title);
            }
        }
    }
}
