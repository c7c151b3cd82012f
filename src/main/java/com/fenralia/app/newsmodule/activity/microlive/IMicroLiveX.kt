package com.fenralia.app.newsmodule.activity.microlive

/** A tab of the micro-live detail screen. */
interface IMicroLiveX
