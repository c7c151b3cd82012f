/*
 * Plays a list's videos with a single VideoPlayer that moves into whichever row container is
 * tapped. setPlayerContainer creates the player on first use, stops it, detaches it from its
 * previous parent, attaches it to the new container, builds a VideoPlayObj from the item's video
 * JSON and starts the first line. getPlaying and getPlayer expose the current item and player.
 * onDestroy stops and drops the player, so the next setPlayerContainer creates a fresh one.
 */
package com.fenralia.app.newsmodule.fragment.video.vod;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;

import org.json.JSONArray;
import org.json.JSONObject;

/** Plays the videos of a list: one player, moved into the container of the item tapped. */
public class VideoListPlayerUtil {
    private final Activity activity;
    private final View listView;
    /**
     * Set by callers; stopPlay empties it and clears the reference, while setPlayerContainer does
     * not assign it.
     */
    public ViewGroup playingContainer;
    private VideoPlayer player;
    /**
     * Replaced by both setPlayerContainer and setVideoDetail.
     */
    private ArticleItem playing;
    private String catalogId;

    /** For the list (a ListView or RecyclerView) whose rows play videos. */
    public VideoListPlayerUtil(Activity activity, View listView) {
        this.activity = activity;
        this.listView = listView;
    }

    public void stopPlay() {
        // Removing the container's views detaches the player; the player object is kept for reuse.
        if (playingContainer != null) playingContainer.removeAllViews();
        playingContainer = null;
    }

    /** Puts the player into container and plays item; tapping the title area runs detailClick. */
    public void setPlayerContainer(View rootView, ViewGroup container, boolean hasGoods, View.OnClickListener detailClick, ArticleItem item) {
        // Created once and reused for every row until onDestroy.
        if (player == null) player = new VideoPlayer(activity);
        player.stop();
        // A View can have only one parent, so the player must leave its previous row before
        // addView, which would throw an IllegalStateException otherwise.
        if (player.getParent() != null) ((ViewGroup) player.getParent()).removeView(player);
        container.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setOnClickListener(detailClick);
        playing = item;
        VideoPlayObj obj = new VideoPlayObj();
        obj.setTitle(item.getTitle());
        obj.setVID(item.vid);
        try {
            // The video field holds either an array, whose first element is used, or a single
            // object.
            JSONObject video = item.video.startsWith("[") ? new JSONArray(item.video).optJSONObject(0) : new JSONObject(item.video);
            JSONArray urls = VideoAddressGet.getAddress(video);
            for (int i = 0; i < urls.length(); i++) {
                VideoPlayObj.VideoLineItem line = new VideoPlayObj.VideoLineItem();
                line.setAddress(urls.optJSONObject(i).optString("url"));
                line.setQuality(urls.optJSONObject(i).optString("title"));
                // Entries without a url are skipped, so the line list can end up shorter than
                // urls.
                if (!TextUtils.isEmpty(line.getAddress())) obj.getMediaItem().add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared so lines of the previous item do not stay in the player.
        player.mediaObjs.clear();
        player.addMediaObjs(obj);
        // Starts the first line only when at least one exists.
        if (!obj.getMediaItem().isEmpty()) player.playobj(0);
    }

    /**
     * Only records the catalog id and the item; nothing is played.
     */
    public void setVideoDetail(String catalogId, ArticleItem item) {
        this.catalogId = catalogId;
        this.playing = item;
    }

    public ArticleItem getPlaying() {
        return playing;
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    public void onDestroy() {
        if (player != null) {
            player.stop();
            if (player.getParent() != null) ((ViewGroup) player.getParent()).removeView(player);
            // Dropped so a later setPlayerContainer builds a new player.
            player = null;
        }
    }
}
