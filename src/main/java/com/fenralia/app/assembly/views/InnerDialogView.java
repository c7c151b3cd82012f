/*
 * An in-layout confirmation panel: it inflates its own title, message and two buttons, covers a
 * parent container when attached, and removes itself on dismiss. Button taps go to the optional
 * listener.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenralia.app.reslib.R;

/** A dialog laid over a screen's content (attachView) rather than in a window of its own. */
public class InnerDialogView extends FrameLayout {
    /**
     * Ok is reported while the panel is still attached; cancel is reported after the panel has
     * removed itself.
     */
    public interface InnerDialogListener {
        void innerDialogOkAction();

        void innerDialogCancelAction();
    }

    public InnerDialogListener dialogListener;
    private final TextView title;
    private final TextView content;
    private final TextView okay;
    private final TextView cancel;

    public InnerDialogView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.inner_dialog_view, this, true);
        // A clickable root consumes taps, so touches on the panel's empty area don't reach the
        // views beneath it.
        setClickable(true);
        title = findViewById(R.id.inner_dialog_title);
        content = findViewById(R.id.inner_dialog_content);
        okay = findViewById(R.id.inner_dialog_ok);
        cancel = findViewById(R.id.inner_dialog_cancel);
        okay.setOnClickListener(v -> {
            // The panel stays shown; the listener decides whether to dismiss it.
            if (dialogListener != null) dialogListener.innerDialogOkAction();
        });
        cancel.setOnClickListener(v -> {
            dismiss();
            if (dialogListener != null) dialogListener.innerDialogCancelAction();
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Takes a string resource id, not text.
     */
    public void setDialogContent(int text) {
        content.setText(text);
    }

    public void setOkayLabel(int text) {
        okay.setText(text);
    }

    public void setCancelLabel(int text) {
        cancel.setText(text);
    }

    public void attachView(ViewGroup parent) {
        // If the panel is already in this parent, nothing is done. Otherwise it first leaves any
        // old parent, because addView throws for a view that still has one.
        if (getParent() == parent) return;
        dismiss();
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
