package com.torvarex.project.shanshipin.utils.tiktok

/** Told the playing video's duration and position (ms) while it plays. */
interface TimeProgressListener {
    fun onTimeProgress(duration: Int, position: Int)
}
