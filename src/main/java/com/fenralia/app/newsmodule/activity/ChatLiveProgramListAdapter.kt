/*
 * Lists one day's programmes with their start time, name and a state label taken from
 * ProgramListItem.getItemState. The programme being played is matched by its millisecond start and
 * end, set through setStartLong and setEndLong, and is drawn in the main colour. All other rows
 * use a fixed default colour.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.news.ProgramListItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A day's programmes: time, name and state (replay, live, coming). The programme being played
 * (the one starting at startLong and ending at endLong) is marked in the main colour.
 */
class ChatLiveProgramListAdapter(context: Context, private val mainColor: String?) :
    BaseRecyclerAdapter<ProgramListItem>(context) {
    /**
     * Both values start at 0. A row is marked only when both of its millisecond fields equal these
     * values, so the defaults match any row whose millisecond fields were never set.
     */
    private var startLong = 0L
    private var endLong = 0L

    fun setStartLong(startLong: Long) {
        this.startLong = startLong
    }

    fun setEndLong(endLong: Long) {
        this.endLong = endLong
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.programTime)
        val name: TextView = view.findViewById(R.id.programName)
        val state: TextView = view.findViewById(R.id.programState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.chat_live_program_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        val h = holder as Holder
        // The time comes from the millisecond field only, never from the starttime text, and is
        // formatted in the device time zone.
        h.time.text = SimpleDateFormat("HH:mm", Locale.CHINA).format(item.startTime)
        h.name.text = item.name
        // The state is judged against the clock when the row is bound, so a label changes only
        // when its row is bound again.
        h.state.text = when (ProgramListItem.getItemState(item)) {
            ProgramListItem.GuideItemState.LIVE -> "直播中"
            ProgramListItem.GuideItemState.REPLAY -> "回放"
            else -> "预告"
        }
        // Text times play no part in this match; only the two long fields are compared.
        val playing = item.startTime == startLong && item.endTime == endLong
        val color = if (playing) parseColor(mainColor) else Color.parseColor("#333333")
        h.name.setTextColor(color)
        h.time.setTextColor(color)
        bindClick(holder)
    }

    /**
     * A null or malformed colour string falls back to Color.RED instead of throwing, because
     * Color.parseColor's exceptions are caught.
     */
    private fun parseColor(color: String?) = try {
        Color.parseColor(color)
    } catch (e: Exception) {
        Color.RED
    }
}
