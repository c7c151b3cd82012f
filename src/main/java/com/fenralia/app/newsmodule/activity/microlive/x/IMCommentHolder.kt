/*
 * A RecyclerView view holder that only keeps the item view it is given.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class IMCommentHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
