package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

/** The "report" action on a news tip: asks for confirmation and thanks the reader. */
public class BaoLiaoItemMoreHandler {
    public static void showReportDialog(Context context, String uid, FragmentManager manager) {
        new AlertDialog.Builder(context).setMessage("举报此内容?")
                .setPositiveButton("举报", (d, w) -> ToastUtil.show(context, "已举报"))
                .setNegativeButton("取消", null).show();
    }
}
