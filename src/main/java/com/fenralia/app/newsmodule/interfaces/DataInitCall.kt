package com.fenralia.app.newsmodule.interfaces

/** Asked to show the data of the list entry at position once it is chosen. */
interface DataInitCall {
    fun onInitSelect(position: Int)
}
