/*
 * Holds the views of one album grid cell, looked up once when the holder is created: the picture,
 * two video markers and the video duration label.
 */
package com.dralania.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.newsmodule.R

class MediaAlbumItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var image: CornerBlurView = itemView.findViewById(R.id.image)
    var videoIcon: View = itemView.findViewById(R.id.videoIcon)
    var tvVideoTime: TextView = itemView.findViewById(R.id.tv_videotime)
    var videoIconlb: View = itemView.findViewById(R.id.videoIconlb)
}
