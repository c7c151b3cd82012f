/*
 * Keeps only a weak reference to the toolbar's login icon, so the login state can be redrawn from
 * any caller without keeping the view alive.
 */
package com.fenralia.app.nav2

import android.widget.ImageView
import com.fenralia.app.appfactory.R
import com.fenralia.app.user.model.UserInfo
import java.lang.ref.WeakReference

/** The toolbar's login icon of the navigation screen, switched by the login state. */
private var loginIcon: WeakReference<ImageView>? = null

/**
 * A later bind replaces the earlier icon.
 */
fun bindLoginIcon(icon: ImageView) {
    loginIcon = WeakReference(icon)
}

fun refreshLoginUI(info: UserInfo) {
    // Does nothing if no icon was bound or the icon has been collected; the same holds for
    // noLoginUI.
    loginIcon?.get()?.apply {
        setImageResource(R.drawable.toolbar_user)
        contentDescription = info.nickname
    }
}

fun noLoginUI() {
    loginIcon?.get()?.apply {
        setImageResource(R.drawable.toolbar_login)
        contentDescription = context.getString(R.string.go_to_login)
    }
}
