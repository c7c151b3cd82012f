/*
 * A Dialog that is set up through its nested Builder. builder(context) stores the context, the
 * setters record the title, the message and two button texts with their listeners, and create
 * fills the common_dialog layout and binds them. The dialog has no window title and cannot be
 * cancelled.
 */
package com.fenralia.appcloud.project.gxapp.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;

/** A message dialog with a title and a left and a right button; a button closes it, then runs its listener. */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String msg;
        private String leftText;
        private String rightText;
        private DialogInterface.OnClickListener leftListener;
        private DialogInterface.OnClickListener rightListener;

        /**
         * Stores the context that create passes to the new dialog, so it has to be called before
         * create.
         */
        public Builder builder(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setLeftButton(String text) {
            return setLeftButton(text, null);
        }

        public Builder setLeftButton(String text, DialogInterface.OnClickListener listener) {
            leftText = text;
            leftListener = listener;
            return this;
        }

        public Builder setRightBotton(String text, DialogInterface.OnClickListener listener) {
            rightText = text;
            rightListener = listener;
            return this;
        }

        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(context);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.common_dialog);
            // Back presses and outside taps can't close it; only a bound button can.
            dialog.setCancelable(false);
            TextView titleView = dialog.findViewById(R.id.dialog_title);
            titleView.setText(title);
            // The title row is hidden when the title is null or empty, so a message-only dialog
            // shows no blank title.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.dialog_msg)).setText(msg);
            bind(dialog, (TextView) dialog.findViewById(R.id.dialog_left), leftText, leftListener, DialogInterface.BUTTON_NEGATIVE);
            bind(dialog, (TextView) dialog.findViewById(R.id.dialog_right), rightText, rightListener, DialogInterface.BUTTON_POSITIVE);
            return dialog;
        }

        private void bind(final CommonDialog dialog, TextView button, String text, final DialogInterface.OnClickListener listener, final int which) {
            // Only a null text hides the button. An empty string still shows an empty button,
            // unlike the title check.
            button.setVisibility(text == null ? View.GONE : View.VISIBLE);
            button.setText(text);
            // The dialog is dismissed before the listener runs. The left button passes
            // BUTTON_NEGATIVE and the right one BUTTON_POSITIVE as which, and a button without a
            // listener still closes the dialog.
            button.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onClick(dialog, which);
            });
        }
    }
}
