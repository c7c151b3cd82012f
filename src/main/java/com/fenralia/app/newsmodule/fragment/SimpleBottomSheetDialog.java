/*
 * Builds a dialog whose content is a vertical column of text rows, pinned to the bottom of the
 * window. Each call of show(String[]) rebuilds the column: one row per menu entry, then a cancel
 * row. A tap on an entry row dismisses the dialog before the listener hears the entry's index and
 * text.
 */
package com.fenralia.app.newsmodule.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

/** A sheet at the bottom of the screen: one row per menu item, then cancel; a tap on a row tells the listener its index. */
public class SimpleBottomSheetDialog extends Dialog {
    public interface ItemClickListener {
        void itemClicked(int index, Object tagData);
    }

    private final ItemClickListener listener;
    private final LinearLayout rows;

    public SimpleBottomSheetDialog(Context context, ItemClickListener listener) {
        super(context);
        this.listener = listener;
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // The column becomes the dialog's content before the window is styled; the gravity only
        // places the window.
        setContentView(rows);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void show(String[] menus) {
        // Clears the previous call's rows so one dialog can be shown again with other menus.
        rows.removeAllViews();
        for (int i = 0; i < menus.length; i++) {
            // A copy of i for the lambda, since the loop variable is not effectively final.
            final int index = i;
            addRow(menus[i]).setOnClickListener(v -> {
                dismiss();
                // tagData is the menu text itself, e.g. menus {"A","B"} and a tap on the second
                // row give (1, "B").
                listener.itemClicked(index, menus[index]);
            });
        }
        // The cancel row only dismisses; the listener never hears of it.
        addRow(getContext().getString(R.string.cancel)).setOnClickListener(v -> dismiss());
        show();
    }

    private TextView addRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        // 48 dp in pixels: with density 2.0 the row is at least 96 px tall.
        row.setMinHeight((int) (48 * getContext().getResources().getDisplayMetrics().density));
        rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
