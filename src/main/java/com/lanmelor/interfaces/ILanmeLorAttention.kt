package com.lanmelor.interfaces

/** Told how a follow or unfollow request ended. */
interface ILanmeLorAttention {
    fun updateAttention(hasAttention: Boolean)

    fun updateAttentionError(description: String?)

    fun updateAttentionError()
}
