/*
 * Starts an activity from any Context, passing each extra as a String, which may be null.
 */
package com.fenralia.app.nav2

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Opens the screen, handing it the extras as strings. */
fun startActivity(context: Context, activityClass: Class<*>, vararg extras: Pair<String, String?>) {
    val intent = Intent(context, activityClass)
    extras.forEach { intent.putExtra(it.first, it.second) }
    // A context that is not an Activity has no task of its own, and startActivity from it needs
    // NEW_TASK.
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
