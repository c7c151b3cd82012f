/*
 * Lists a guide's days as tabs, each showing a weekday label and a month/day, and highlights the
 * row at selectedIndex. Assigning selectedIndex redraws every row. setSelectedDay finds the day by
 * its yyyyMMdd key and then reports the chosen index to the DataInitCall given through setCall.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.news.LiveProgramListReciver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.interfaces.DataInitCall

/** The day tabs of a programme guide; the selected day is highlighted. */
class ChatLiveProgramDateAdapter(context: Context) : BaseRecyclerAdapter<LiveProgramListReciver.ProgramWeekItem>(context) {
    private var call: DataInitCall? = null
    /**
     * -1 highlights no row until a day is chosen.
     */
    var selectedIndex = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setCall(call: DataInitCall) {
        this.call = call
    }

    /** Selects the day (yyyyMMdd), or the first day when the guide has no such day, and shows it. */
    fun setSelectedDay(day: String) {
        // When no day matches, indexOfFirst gives -1, which is raised to 0. An empty guide also
        // gives 0, an index with no row behind it.
        val index = data.indexOfFirst { it.day == day }.coerceAtLeast(0)
        selectedIndex = index
        // The call is made even for the fallback index 0. A call set after this point is not told
        // of the selection.
        call?.onInitSelect(index)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.chat_live_program_date_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        val text = (holder as Holder).text
        /**
         * week is read as a number and taken modulo 7 into the seven-character label string, so 7
         * maps like 0; a week that is not numeric leaves the first line empty. The last four
         * characters of day become MM/dd, so a day ending in 0315 shows 03/15.
         */
        text.text = "${item.week?.toIntOrNull()?.let { "星期" + "日一二三四五六"[it % 7] } ?: ""}\n${item.day?.takeLast(4)?.let { it.substring(0, 2) + "/" + it.substring(2) } ?: ""}"
        /**
         * Rows other than the selected one get translucent white text; the selected row is also
         * marked isSelected.
         */
        text.setTextColor(if (position == selectedIndex) Color.WHITE else Color.parseColor("#B3FFFFFF"))
        text.isSelected = position == selectedIndex
        bindClick(holder)
    }
}
