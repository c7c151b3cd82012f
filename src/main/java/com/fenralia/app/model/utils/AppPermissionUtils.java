/*
 * Requests runtime permissions for a view through RxPermissions, and lets the view build itself
 * once its mandatory permissions are held. The view supplies two lists, must and normal, and gets
 * callbacks: afterCreateView then initView on success, or someOnePermissionDenied after a settings
 * dialog. When a mandatory permission is refused but the system would still show a rationale, the
 * method calls itself again and asks only for the mandatory set.
 */
package com.fenralia.app.model.utils;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.IPersmissonsAction;
import com.fenralia.app.reslib.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import permissions.dispatcher.PermissionUtils;

public class AppPermissionUtils {

    /**
     * With includeNormalPersion true, one request covers the must permissions followed by the
     * normal ones; with false, only the must permissions are asked for.
     */
    public static void invokeStartPermission(IPersmissonsAction view, FragmentActivity context, boolean includeNormalPersion) {

        String[] pers = null;
        RxPermissions rxPermissions = new RxPermissions(context);


        if (includeNormalPersion) {
            // The two lists are joined in order; with 2 must and 3 normal permissions the array
            // has length 5, with must at 0–1 and normal at 2–4.
            pers = new String[view.getMustPermissons().length + view.getNormalPermissons().length];
            System.arraycopy(view.getMustPermissons(), 0, pers, 0, view.getMustPermissons().length);
            System.arraycopy(view.getNormalPermissons(), 0, pers, view.getMustPermissons().length, view.getNormalPermissons().length);
        } else {
            pers = view.getMustPermissons();
        }

        try {
            // RxPermissions.request emits one combined result that is true only when every
            // requested permission was granted.
            rxPermissions.request(pers).subscribe(granted -> {
                if (granted) {
                    view.afterCreateView();
                    view.initView();
                } else {
                    // A false result can come from refused normal permissions alone, so holding
                    // every must permission is treated the same as full success.
                    if (PermissionUtils.hasSelfPermissions(context, view.getMustPermissons())) {
                        view.afterCreateView();
                        view.initView();

                    } else {
                        // The user refused without choosing not to be asked again, so only the
                        // must permissions are requested again; this repeats until they are
                        // granted or permanently refused.
                        if (PermissionUtils.shouldShowRequestPermissionRationale(context, view.getMustPermissons())) {
                            invokeStartPermission(view, context, false);
                        } else {
                            // The must permissions can no longer be requested from inside the app,
                            // so this non-cancellable dialog is the only way out, and both buttons
                            // report the denial to the view.
                            new AlertDialog.Builder(context)
                                    .setPositiveButton(R.string.button_allow, (dialog, which) -> {
                                        Utility.getAppDetailSettingIntent(context);
                                        view.someOnePermissionDenied();
                                    })
                                    .setNegativeButton(R.string.button_deny, (dialog, which) -> {
                                        view.someOnePermissionDenied();
                                    })
                                    .setCancelable(false)
                                    .setTitle(R.string.help)
                                    .setMessage(R.string.note_give_permission).show();
                        }

                    }

                }
            }, error -> {

            });
        } catch (Exception e) {

        }

    }

}
