/*
 * Adds two news-screen items to the inherited share grid: a poster item and a save-to-phone item.
 * Each is appended to the inherited BaseShareGridData list when its method runs. CopyLink
 * re-exports the base label so callers can compare labels through this class.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;

/** The share grid of the news screens, with the poster items. */
public class SBShareUtils extends ShareGridDataUtil {
    public static final String SharePoster = "生成海报";
    public static final String Save2Phone = "保存到手机";
    public static final String CopyLink = ShareGridDataUtil.CopyLink;

    public void addPosterShareItem() {
        BaseShareGridData.add(new ShareGridItem(R.drawable.share_poster, SharePoster));
    }

    public void addSavePosterImage() {
        BaseShareGridData.add(new ShareGridItem(R.drawable.share_save, Save2Phone));
    }
}
