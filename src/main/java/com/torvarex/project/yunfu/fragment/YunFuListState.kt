package com.torvarex.project.yunfu.fragment

import android.view.View
import android.widget.TextView

import com.fenralia.app.newsmodule.R

/** Shows over a list the server's error, or "no content" when the list came back empty. */
internal fun TextView.showListState(state: Boolean, empty: Boolean, error: String?) {
    when {
        !state -> text = error ?: context.getString(R.string.state_network)
        empty -> setText(R.string.state_no_content)
    }
    visibility = if (!state || empty) View.VISIBLE else View.GONE
}
