/*
 * Builds the share targets in a fixed order, each as an icon and a label, and lets callers drop
 * targets by label before the grid shows them. It also offers a check for a navigation bar.
 */
package com.fenralia.app.share.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.fenralia.app.share.R;
import com.fenralia.app.share.model.ShareGridItem;

import java.util.ArrayList;
import java.util.List;

/** The targets the share grid offers. */
public class ShareGridDataUtil {
    public static final String WeChat = "微信";
    public static final String WeChatMoments = "朋友圈";
    public static final String QQ = "QQ";
    public static final String Sina = "微博";
    public static final String CopyLink = "复制链接";

    public List<ShareGridItem> BaseShareGridData = new ArrayList<>();

    public void initBaseShareGridData(Context context) {
        // Starts a fresh list, so a second call resets it to all five targets and adds no
        // duplicates.
        BaseShareGridData = new ArrayList<>();
        BaseShareGridData.add(new ShareGridItem(R.drawable.share_wechat, WeChat));
        BaseShareGridData.add(new ShareGridItem(R.drawable.share_moments, WeChatMoments));
        BaseShareGridData.add(new ShareGridItem(R.drawable.share_qq, QQ));
        BaseShareGridData.add(new ShareGridItem(R.drawable.share_sina, Sina));
        BaseShareGridData.add(new ShareGridItem(R.drawable.share_link, CopyLink));
    }

    public void removeGridItem(String label) {
        // Walks backwards so that removing an entry does not shift an entry not yet visited. Every
        // entry with the label is removed. label must not be null.
        for (int i = BaseShareGridData.size() - 1; i >= 0; i--) {
            if (label.equals(BaseShareGridData.get(i).label)) BaseShareGridData.remove(i);
        }
    }

    /** Whether the screen has a navigation bar below the app's window. */
    public static boolean isNavigationBarExist(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        DisplayMetrics app = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(app);
        // Only heights are compared: for example, a real height of 2340 against a usable height of
        // 2214 gives true.
        return real.heightPixels - app.heightPixels > 0;
    }
}
