/*
 * Inflates the row layout yunfu_adapter_addmember and holds its root with the icon and nickname
 * views, each looked up once. The static inflate is the only way to build one: it inflates,
 * optionally attaches, and then the private constructor resolves the views by id.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

/** Stands in for the data-binding plugin's generated class of layout yunfu_adapter_addmember: its views by id. */
public class YunfuAdapterAddmemberBinding {
    private final View root;
    public final ImageView userIcon;
    public final TextView nickName;

    private YunfuAdapterAddmemberBinding(View root) {
        this.root = root;
        // findViewById returns null when the layout has no view with this id, so either field can
        // be null.
        userIcon = root.findViewById(R.id.userIcon);
        nickName = root.findViewById(R.id.nickName);
    }

    public static YunfuAdapterAddmemberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated detached so that it, not the parent, is returned; attaching is done
        // by hand next, which throws a NullPointerException if attachToParent is true and parent
        // is null.
        View root = inflater.inflate(R.layout.yunfu_adapter_addmember, parent, false);
        if (attachToParent) parent.addView(root);
        return new YunfuAdapterAddmemberBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
