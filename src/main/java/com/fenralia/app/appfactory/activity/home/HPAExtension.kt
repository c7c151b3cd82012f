/*
 * Passes the share poster's background image from the app server config to otherLoad, and does
 * nothing when the poster or its image is null.
 */
package com.fenralia.app.appfactory.activity.home

import android.content.Context

import com.fenralia.app.assembly.util.otherLoad
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

fun Context.loadSharePoster() {
    AppFactoryGlobalConfig.getAppServerConfigInfo(this).share_poster?.back_img?.let { otherLoad(it) }
}
