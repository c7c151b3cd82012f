package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.share.utils.ShareGridDataUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles a tap on the share grid: copy link puts the article's link on the clipboard; every
 * other target hands the title and link to the system's share sheet (the social SDKs can't be had).
 */
public class ShareGridClickUtil {
    /** The share target of each grid label: the package of the app that takes the share. */
    public static final Map<String, String> shareMediaMap = new HashMap<>();

    static {
        shareMediaMap.put(ShareGridDataUtil.WeChat, "com.tencent.mm");
        shareMediaMap.put(ShareGridDataUtil.WeChatMoments, "com.tencent.mm");
        shareMediaMap.put(ShareGridDataUtil.QQ, "com.tencent.mobileqq");
        shareMediaMap.put(ShareGridDataUtil.Sina, "com.sina.weibo");
    }

    public static void ShareGridClickHandle(ShareGridDataUtil util, int position, ArticleItem item, CatalogItem catalog, Activity activity) {
        if (item == null) return;
        String label = util.BaseShareGridData.get(position).label;
        if (ShareGridDataUtil.CopyLink.equals(label)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(item.getTitle(), item.url));
            FunKt.toast(activity, activity.getString(R.string.share_link_copied));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, item.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, item.getTitle() + " " + item.url);
        if (shareMediaMap.containsKey(label)) send.setPackage(shareMediaMap.get(label));
        activity.startActivity(Intent.createChooser(send, label));
    }
}
