/*
 * Extension functions switch one shared loading layout between four states: hidden, spinner, "no
 * content" image and network-error image. Each state function sets the root, progressBar and
 * imageLoading visibility together, so they can be called in any order and the last call decides
 * what is shown. The two image states pass a config value for the current context to load,
 * together with a bundled drawable.
 */
package com.fenralia.app.newsmodule.view

import android.view.View
import androidx.core.content.ContextCompat
import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

/**
 * Hides the root as well as both children, so the whole layout drops out of the parent's layout.
 */
fun LibRequestLoadingLayoutBinding.closeLoading() {
    root.visibility = View.GONE
    progressBar.visibility = View.GONE
    imageLoading.visibility = View.GONE
}


fun LibRequestLoadingLayoutBinding.showLoading() {
    root.visibility = View.VISIBLE
    progressBar.visibility = View.VISIBLE
    // The image is hidden here, so an error or empty picture from an earlier state does not show
    // behind the spinner.
    imageLoading.visibility = View.GONE
}

fun LibRequestLoadingLayoutBinding.showNoContent() {
    root.visibility = View.VISIBLE
    progressBar.visibility = View.GONE
    imageLoading.visibility = View.VISIBLE

    val emptyDrawable = ContextCompat.getDrawable(root.context, R.drawable.no_content)
    // If the bundled drawable cannot be resolved, load is not called, and imageLoading keeps
    // whatever it showed before.
    emptyDrawable?.let {
        imageLoading.load(
            AppFactoryGlobalConfig.getAppServerConfigInfo(root.context).noContent,
            emptyDrawable
        )
    }
}

fun LibRequestLoadingLayoutBinding.showNetError() {
    root.visibility = View.VISIBLE
    progressBar.visibility = View.GONE
    imageLoading.visibility = View.VISIBLE

    val emptyDrawable = ContextCompat.getDrawable(root.context, R.drawable.net_not_give_force)
    emptyDrawable?.let {
        imageLoading.load(
            AppFactoryGlobalConfig.getAppServerConfigInfo(root.context).network,
            emptyDrawable
        )
    }
}

/**
 * The listener is set on root, so a tap anywhere on the layout runs call, in any state.
 */
fun LibRequestLoadingLayoutBinding.addClickListener(call: () -> Unit) {
    root.setOnClickListener { call() }
}
