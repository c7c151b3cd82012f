/*
 * Gives microlive screens an Activity and a view lookup that searches that Activity's layout.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

import android.app.Activity
import android.view.View

import androidx.annotation.IdRes

abstract class BaseMicroLive(val activity: Activity):IMicroLive {

    fun <T : View> findViewById(@IdRes id:Int): T {
        return activity.findViewById(id)
    }
}
