/*
 * Shows a week of program lists as swipeable tabs, one page per day, with today's page selected. A
 * ProgramListChanged event from EventBus, or a direct setPopData call, rebuilds three
 * index-aligned lists: the day entries, the tab titles and one ProgramListFragment per day. The
 * fragment stays registered on the bus from onCreate to onDestroy, so a rebuild can run while it
 * has no view, and initView later binds the stored pages to the new pager. MyPagerAdapter reads
 * those lists directly and uses rebuildCount to give each rebuild's pages fresh ids.
 */
package com.torvarex.project.shanshipin.fragment

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torvarex.project.shanshipin.bean.ProgramListChanged
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.news.LiveProgramListReciver
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.nav2.utils.DateUtils
import com.fenralia.app.newsmodule.R
import kotlinx.android.synthetic.main.fragment_pop_program.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PopFragment : BaseFragment() {

    override fun getLayoutResID(): Int {
        return R.layout.fragment_pop_program
    }

    var pagerAdapter: MyPagerAdapter ? = null
    /**
     * Starts at 0 and grows by one on every rebuild; MyPagerAdapter puts it in the upper 32 bits
     * of each page id.
     */
    var rebuildCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered until onDestroy rather than for the view's lifetime, so events can arrive
        // while no view exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventClearPosition(event: ProgramListChanged) {
        rebuildCount ++;
        // Clearing first makes each event replace the pages instead of appending to them.
        data.clear()
        mTitles.clear()
        mFragments.clear()
        var pos: Int = 0
        data.addAll(event.data)
        for (i: Int in data.indices) {
            // A day whose date equals today's formatted date gets the today title and becomes the
            // page to select; if several match the last wins, and if none match pos stays 0.
            if (data[i].date == DateUtils.getDateFormatProgram()) {

                pos = i
                mTitles.add("今日")
            } else {
                mTitles.add(getWeek(data.get(i).week))
            }

            mFragments.add(
                    ProgramListFragment.getInstance(
                    data.get(i).programList,
                    event.articleItem,0))
        }

        // Without a view the lists are kept, and initView binds them to the next view.
        if (view == null) return
        // The adapter is created once per view; later updates only tell it that the page list
        // changed.
        if (viewpager.adapter == null) {
            pagerAdapter = MyPagerAdapter(childFragmentManager)
            viewpager.adapter = pagerAdapter
            slidingTabLayout.setViewPager(viewpager)
        } else {
            // The non-null assertion holds because pagerAdapter is set wherever the pager is given
            // its adapter.
            pagerAdapter!!.notifyDataSetChanged()
        }

        // With the limit equal to the page count, the pager keeps every day's page alive instead
        // of recreating it on swipes.
        viewpager.setOffscreenPageLimit(mFragments.size)
        viewpager.setCurrentItem(pos, true)
        slidingTabLayout.setCurrentTab(pos)
    }

    private val data = ArrayList<LiveProgramListReciver.ProgramWeekItem>()

     val mTitles: ArrayList<String> = ArrayList()
     val mFragments = ArrayList<Fragment>()

    fun setPopData(event: ProgramListChanged) {
        // Same rebuild as onEventClearPosition, for callers that hand over the event directly
        // rather than through the bus.
        rebuildCount ++;
        data.clear()
        mTitles.clear()
        mFragments.clear()
        var pos: Int = 0
        data.addAll(event.data)
        for (i: Int in data.indices) {
            if (data[i].date == DateUtils.getDateFormatProgram()) {

                pos = i
                mTitles.add("今日")
            } else {
                mTitles.add(getWeek(data.get(i).week))
            }

            mFragments.add(
                    ProgramListFragment.getInstance(
                    data.get(i).programList,
                    event.articleItem,0))
        }

        if (view == null) return
        if (viewpager.adapter == null) {
            pagerAdapter = MyPagerAdapter(childFragmentManager)
            viewpager.adapter = pagerAdapter
            slidingTabLayout.setViewPager(viewpager)
        } else {
            pagerAdapter!!.notifyDataSetChanged()
        }

        viewpager.setOffscreenPageLimit(mFragments.size)
        viewpager.setCurrentItem(pos, true)
        slidingTabLayout.setCurrentTab(pos)

    }

    override fun initView() {
        var color: Int? = null;
        // activity is null while the fragment is detached, which leaves color null.
        activity?.run {
            color = DefaultBgUtil.getTintColor(this)
        }
        // The tab styling is only applied when a tint color is available
        color?.let { _color ->
            slidingTabLayout.setTextSelectColor(Color.parseColor("#FFE10415"))
            slidingTabLayout.setIndicatorColor(_color)
            slidingTabLayout.setTextUnselectColor(Color.parseColor("#FF999999"))
            slidingTabLayout.setIndicatorWidth(15f)
            slidingTabLayout.setIndicatorCornerRadius(0.6f)
            slidingTabLayout.setIndicatorHeight(0f)
            slidingTabLayout.setTextsize(16f)
        }

        val test = arguments?.getInt("test", 0)
        text_test.setText(test.toString())

        // Pages built before this view (also while there was none) are bound to it, today's
        // selected.
        if (mFragments.isNotEmpty()) {
            pagerAdapter = MyPagerAdapter(childFragmentManager)
            viewpager.adapter = pagerAdapter
            slidingTabLayout.setViewPager(viewpager)
            viewpager.setOffscreenPageLimit(mFragments.size)
            // lastIndexOf picks the same today page as the rebuild loop; its -1 for a week without
            // today is raised to tab 0.
            slidingTabLayout.setCurrentTab(mTitles.lastIndexOf("今日").coerceAtLeast(0))
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }
    /**
     * Maps the week codes "0" to "5" to Sunday through Friday; "6" and any other value give
     * Saturday.
     */
    fun getWeek(week: String): String {
        when (week) {
            "0" -> return "星期日"
            "1" -> return "星期一"
            "2" -> return "星期二"
            "3" -> return "星期三"
            "4" -> return "星期四"
            "5" -> return "星期五"
        }
        return "星期六"
    }

    inner class MyPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        // Each rebuild (counted by rebuildCount) makes new pages: new ids, and no old page is kept.
        override fun getItemId(position: Int): Long {
            // For example, page 3 after the second rebuild gets (2 shl 32) + 3 = 8589934595.
            return (rebuildCount.toLong() shl 32) + position
        }

        override fun getItemPosition(`object`: Any): Int {
            // Marking every old page as gone makes notifyDataSetChanged drop them all and ask
            // getItem for the new list.
            return POSITION_NONE
        }
    }





}
