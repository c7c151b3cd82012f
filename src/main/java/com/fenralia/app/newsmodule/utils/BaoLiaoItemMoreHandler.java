/*
 * Reports a user. showReportDialog puts the user id into a dialog fragment's arguments and shows
 * it. The dialog lists reasons from a resource array, and picking one sends the id, the reason and
 * the current token to the server, then shows a toast with the outcome.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;

import org.json.JSONObject;

/** The "more" actions of a posted item. */
public class BaoLiaoItemMoreHandler {
    /** Asks for the reason and reports the item's author to the server. */
    public static void showReportDialog(Context context, String userId, FragmentManager fragmentManager) {
        ReportDialog dialog = new ReportDialog();
        Bundle args = new Bundle();
        // The id travels in the arguments rather than in a field, so the fragment gets it back
        // when the system recreates it.
        args.putString("userId", userId);
        dialog.setArguments(args);
        dialog.show(fragmentManager, "report");
    }

    public static class ReportDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String userId = requireArguments().getString("userId");
            String[] reasons = getResources().getStringArray(R.array.report_reasons);
            return new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.report_title)
                    .setItems(reasons, (dialog, which) -> report(requireContext().getApplicationContext(), userId, reasons[which]))
                    .create();
        }

        private static void report(Context app, String userId, String reason) {
            // A reply with state true shows the done message, and any other reply shows the
            // server's error description. A failed request or an unparsable body shows the failure
            // message.
            DataInvokeUtil.getLanmeLorApi().report(userId, reason, UserInfo.getUserInfo(app).token)
                    .map(body -> new JSONObject(body.string()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(json -> Toast.makeText(app, json.optBoolean("state") ? app.getString(R.string.report_done)
                                    : json.getJSONObject("error").optString("description"), Toast.LENGTH_SHORT).show(),
                            error -> Toast.makeText(app, R.string.report_failed, Toast.LENGTH_SHORT).show());
        }
    }
}
