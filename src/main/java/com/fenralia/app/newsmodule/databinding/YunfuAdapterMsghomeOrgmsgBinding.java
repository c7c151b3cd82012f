/*
 * Inflates the row layout yunfu_adapter_msghome_orgmsg and holds its root with the
 * organisation-name and unread-count text views. The static inflate is the only way to build one:
 * it inflates, optionally attaches, and then the private constructor resolves both views by id.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

/** Stands in for the data-binding plugin's generated class of layout yunfu_adapter_msghome_orgmsg: its views by id. */
public class YunfuAdapterMsghomeOrgmsgBinding {
    private final View root;
    public final TextView orgName;
    public final TextView unReadMsgCount;

    private YunfuAdapterMsghomeOrgmsgBinding(View root) {
        this.root = root;
        // Each lookup gives null when the layout lacks that id.
        orgName = root.findViewById(R.id.orgName);
        unReadMsgCount = root.findViewById(R.id.unReadMsgCount);
    }

    public static YunfuAdapterMsghomeOrgmsgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the row itself is returned; the manual addView next needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.yunfu_adapter_msghome_orgmsg, parent, false);
        if (attachToParent) parent.addView(root);
        return new YunfuAdapterMsghomeOrgmsgBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
