/*
 * Loads the column editor from navigateItems on a background dispatcher, then on the UI thread
 * wires its listeners, shows the edit button, binds expand_Btn and fills the tabs, and finally
 * saves the channels in the background. The suspension ensures initData finishes before any of the
 * UI steps run.
 */
package com.fenralia.app.fbnavsk

import android.util.Log
import android.view.View
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.newsmodule.R
import com.fenralia.app.xnav.initData
import com.fenralia.app.xnav.saveChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync

suspend fun SecondNav.initTableView(scope: CoroutineScope) {
    // withContext suspends until initData returns, so the UI block sees a filled editor.
    withContext(Dispatchers.Default) {
        mEditColumnView?.apply {
            initData(this, navigateItems)
        }
        Log.e("LYOAKE1", "initData OVER ")
    }
    // View work must run on the main thread; requireActivity throws IllegalStateException if the
    // fragment is not attached.
    requireActivity().runOnUiThread {
        mEditColumnView?.setOnChangeListener(this)
        mEditColumnView?.setOnChannelSelectLisener(this)
        mShowEdit?.visibility = View.VISIBLE
        mShowEdit?.setOnClickListener(this)
        expand_Btn = Utility.findViewById(mRootView, R.id.expand_Btn)
        setTabLayoutData()

        // Started inside the UI block, so saveChannel begins only after setTabLayoutData, and runs
        // off the main thread.
        scope.doAsync {
            mEditColumnView?.let { saveChannel(it) }
        }
    }
}
