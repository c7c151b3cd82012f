/*
 * A dialog anchored to the bottom of the window that lists the writing choices as tappable rows.
 * Tapping a row closes the dialog and then passes the row's position in ITEMS to the callback, if
 * one has been set.
 */
package com.fenralia.app.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/** The writing choices (0 article, 1 photo group, 2 video, 3 drafts, 4 article management). */
class WriteBottomSheetDialog(context: Context) : Dialog(context) {
    interface FunCallBack {
        fun onFun(i: Int)
    }

    private var call: FunCallBack? = null

    init {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        ITEMS.forEachIndexed { i, name ->
            val row = TextView(context)
            row.text = name
            row.gravity = Gravity.CENTER
            row.setTextColor(Color.parseColor("#333333"))
            // Converts 48 density-independent pixels to pixels, for example 144 at density 3.
            row.minHeight = (48 * context.resources.displayMetrics.density).toInt()
            row.setOnClickListener {
                dismiss()
                call?.onFun(i)
            }
            list.addView(row, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        setContentView(list)
        window?.setGravity(Gravity.BOTTOM)
    }

    fun setCall(call: FunCallBack) {
        this.call = call
    }

    companion object {
        /**
         * Positions in this list are the codes the callback receives, so reordering it changes
         * what each code means.
         */
        val ITEMS = listOf("写文章", "发图集", "发视频", "草稿箱", "文章管理")
    }
}
