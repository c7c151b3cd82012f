package com.torvarex.project.shanshipin.utils.tiktok

import android.content.Context

/**
 * Keeps the preload tasks of the short video feed: one per page address, with its position. While
 * the pager moves, tasks are paused; once it rests, the tasks within PRELOAD_LENGTH pages ahead (in
 * the scroll direction) run again. Without a caching proxy here, the play address is the address.
 */
class PreloadManager private constructor() {
    class Task(val url: String, val position: Int) {
        var running = true
    }

    val tasks = LinkedHashMap<String, Task>()

    fun addPreloadTask(url: String, position: Int) {
        if (url.isEmpty() || tasks.containsKey(url)) return
        tasks[url] = Task(url, position)
    }

    fun removePreloadTask(url: String) {
        tasks.remove(url)
    }

    fun pausePreload(position: Int, isReverseScroll: Boolean) {
        for (task in tasks.values) {
            task.running = false
        }
    }

    fun resumePreload(position: Int, isReverseScroll: Boolean) {
        for (task in tasks.values) {
            task.running = if (isReverseScroll) task.position in (position - PRELOAD_LENGTH) until position
            else task.position in (position + 1)..(position + PRELOAD_LENGTH)
        }
    }

    fun getPlayUrl(url: String?): String = url ?: ""

    companion object {
        const val PRELOAD_LENGTH = 2
        private var instance: PreloadManager? = null

        @JvmStatic
        fun getInstance(context: Context): PreloadManager {
            return instance ?: PreloadManager().also { instance = it }
        }
    }
}
