// Stand-in for the Anko library's helpers that the app calls: backgroundColor and doAsync.
package org.jetbrains.anko

import android.view.View
import java.util.concurrent.Executors

private val ankoExecutor = Executors.newCachedThreadPool()

var View.backgroundColor: Int
    get() = throw UnsupportedOperationException("backgroundColor has no getter")
    set(value) = setBackgroundColor(value)

fun <T> T.doAsync(task: T.() -> Unit) {
    ankoExecutor.submit { task() }
}
