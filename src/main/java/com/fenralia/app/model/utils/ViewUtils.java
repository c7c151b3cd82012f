package com.fenralia.app.model.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ViewUtils {
    public static LinearLayoutManager generateRecyclerLinearLayoutManager(Context context, boolean vertical) {
        return new LinearLayoutManager(context, vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
    }
}
