/*
 * Inflates the row layout yunfu_adapter_orgmsg_item and holds its root with eleven child views:
 * the user's icon, name and info, a read marker, the agree label, and the circles, lines and dates
 * of the agree and apply steps. The static inflate is the only entry point: it inflates,
 * optionally attaches, and then the private constructor resolves every view once by id.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

/** Stands in for the data-binding plugin's generated class of layout yunfu_adapter_orgmsg_item: its views by id. */
public class YunfuAdapterOrgmsgItemBinding {
    private final View root;
    public final ImageView userIcon;
    public final TextView userName;
    /**
     * The read marker, lines and circles are typed as plain View, so any widget kind under these
     * ids fits.
     */
    public final View readMsgIcon;
    public final TextView userInfo;
    public final TextView agree;
    public final View line;
    public final View agreeCircle;
    public final TextView agreeDate;
    public final View verticalLine;
    public final View applyCircle;
    public final TextView applyDate;

    private YunfuAdapterOrgmsgItemBinding(View root) {
        this.root = root;
        // findViewById is generic, so a view of another type under a TextView or ImageView id
        // fails with a ClassCastException here; a missing id leaves the field null.
        userIcon = root.findViewById(R.id.userIcon);
        userName = root.findViewById(R.id.userName);
        readMsgIcon = root.findViewById(R.id.readMsgIcon);
        userInfo = root.findViewById(R.id.userInfo);
        agree = root.findViewById(R.id.agree);
        line = root.findViewById(R.id.line);
        agreeCircle = root.findViewById(R.id.agreeCircle);
        agreeDate = root.findViewById(R.id.agreeDate);
        verticalLine = root.findViewById(R.id.verticalLine);
        applyCircle = root.findViewById(R.id.applyCircle);
        applyDate = root.findViewById(R.id.applyDate);
    }

    public static YunfuAdapterOrgmsgItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the row itself is returned; the next line attaches it only on
        // request.
        View root = inflater.inflate(R.layout.yunfu_adapter_orgmsg_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new YunfuAdapterOrgmsgItemBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
