/*
 * A full-width white popup whose content is a vertical LinearLayout built in code. setData fills
 * it with one TextView row per type. Tapping a row reports that row's index to the listener and
 * then closes the popup. The listener field is read at tap time, so it can be set before or after
 * setData.
 */
package com.fenralia.appcloud.project.gxapp.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralia.appcloud.project.gxapp.model.beans.RealNameTypeBean;

import java.util.List;

/** The list of author types to choose from; a row tells the listener its position. */
public class RealNamePOP extends PopupWindow {
    public interface AdapterClickListener {
        void choose(int position);
    }

    private final Activity activity;
    private final LinearLayout list;
    private AdapterClickListener listener;

    public RealNamePOP(Activity activity) {
        super(activity);
        this.activity = activity;
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable together with outside-touchable lets a tap outside the popup or the back key
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setAdapterClickListener(AdapterClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<RealNameTypeBean> types) {
        // Old rows are removed first, so calling setData again replaces the list instead of
        // appending to it.
        list.removeAllViews();
        // 14dp converted to pixels; for example, a density of 3 gives 42px of padding on each
        // side.
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < types.size(); i++) {
            TextView row = new TextView(activity);
            row.setText(types.get(i).getAuthorTypeName());
            row.setTextColor(Color.parseColor("#333333"));
            row.setPadding(pad, pad, pad, pad);
            // A fresh copy of i is captured, so each row's click lambda keeps its own index.
            int position = i;
            row.setOnClickListener(v -> {
                if (listener != null) listener.choose(position);
                dismiss();
            });
            list.addView(row);
        }
    }

    /** The rows, for reading what is offered. */
    public LinearLayout getList() {
        return list;
    }
}
