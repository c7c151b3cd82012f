package com.fenralia.app.newsmodule.fragment.comment

import android.view.View

/** The comment list's share layer (hidden until a comment is shared). */
class ShareViewHolder(val layer: View?) {
    fun show(visible: Boolean) {
        layer?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
