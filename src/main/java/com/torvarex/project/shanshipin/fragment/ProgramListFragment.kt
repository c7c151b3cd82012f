/*
 * Lists a live item's programmes for one day as plain text rows. getInstance packs the programme
 * list, the article item and a position into the fragment's arguments. initView reads the
 * programme list back, formats each entry through hourOf, and hands the lines to an ArrayAdapter.
 */
package com.torvarex.project.shanshipin.fragment

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ProgramListItem
import com.fenralia.app.newsmodule.R

/** One day's programmes of a live item, each as "start-end name". */
class ProgramListFragment : BaseFragment() {
    val programs = ArrayList<ProgramListItem>()

    override fun getLayoutResID(): Int = R.layout.fragment_program_list

    override fun initView() {
        // Cleared first so a repeated initView does not append the same programmes twice. Missing
        // arguments leave the list empty.
        programs.clear()
        arguments?.getParcelableArrayList<ProgramListItem>("programs")?.let { programs.addAll(it) }
        val lines = programs.map { "${hourOf(it.starttime)}-${hourOf(it.endtime)} ${it.name}" }
        findViewById<ListView>(R.id.programList).adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, lines)
    }

    /**
     * Takes characters 11 to 16, so a "yyyy-MM-dd HH:mm:ss" value gives "HH:mm". Shorter strings
     * are shown whole, and null shows as empty.
     */
    private fun hourOf(time: String?): String =
        if (time != null && time.length >= 16) time.substring(11, 16) else time ?: ""

    companion object {
        /** position: the programme list's place among the popup's pages. */
        @JvmStatic
        fun getInstance(programList: List<ProgramListItem>?, articleItem: ArticleItem?, position: Int): ProgramListFragment {
            val fragment = ProgramListFragment()
            val bundle = Bundle()
            // A null list is stored as an empty one, so initView finds a list rather than nothing.
            bundle.putParcelableArrayList("programs", ArrayList(programList ?: emptyList()))
            bundle.putParcelable("data", articleItem)
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
