/*
 * Builds an author detail screen's menus from one server response: a paged tab strip from the top
 * menu and a row of equal-width buttons from the bottom menu. getAuthorMenu requests and parses
 * the menu, then calls showTabLayoutMenu and fills the bottom bar. Each bottom button goes through
 * showAuthorMenuPop, which either acts at once or toggles a popup list of children, and every
 * chosen item ends in menuItemClickCall. These functions share the activity's frags list,
 * popMenuMap, viewPager and the menuPopBg overlay. sliceChar shortens every menu name before it is
 * shown.
 */
package com.lanmelor.details

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Parcelable
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.androidkun.xtablayout.XTabLayout
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.util.setTextViewFont
import com.fenralia.app.user.utils.RxUtils
import com.dralania.activity.PoliticsListActivity
import com.dralania.controller.PoliticsListController
import com.dralania.fragment.PoliticsListFragment
import com.lanmelor.activity.ZiMenTiMenuItemActivity
import com.lanmelor.details.been.menu.AuthorMenuItem
import com.lanmelor.details.been.menu.AuthorMenuResult
import com.lanmelor.fragment.XLanmeLorFragment

import io.reactivex.functions.Consumer

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Requests the menus for author_id and builds both the top tabs and the bottom bar from the same
 * result. On an error a stack trace is printed and no tabs or buttons are added.
 */
fun MediaAuthorDetailActivity.getAuthorMenu() {

    val onError: (Throwable) -> Unit = { it.printStackTrace() }


    DataInvokeUtil.getLanmeLorApi()
        .getAuthorMenu(author_id)
        .compose(TransUtils.fastJSonTransform(AuthorMenuResult::class.java))
        .compose(RxUtils.schedulersTransformer())
        .subscribe(Consumer {

            // Nothing is built when isFinish is set or the response state is false.
            if (!isFinish && it.state) {
                val menuBar = findViewById<View>(R.id.bottomMenu) as LinearLayout

                // Tabs are set up even when the bottom menu is empty. showTabLayoutMenu does
                // nothing when top_menu is null.
                showTabLayoutMenu(it)

                // The bar is made visible only when bottom_menu has at least one item. Otherwise
                // it keeps the visibility it has in the layout.
                if (!it.data?.meta?.bottom_menu.isNullOrEmpty()) {
                    menuBar.visibility = View.VISIBLE

                    // Each item becomes a LinearLayout that holds a centred TextView. The click
                    // listener sits on the wrapper, so the whole cell takes the tap. That cell is
                    // the anchor passed to showAuthorMenuPop, which also uses it as the popup
                    // cache key.
                    it.data?.meta?.bottom_menu?.forEach { menuItem ->
                        val textview = TextView(this)
                        setTextViewFont(textview)
                        val layout = LinearLayout(this)
                        layout.setOnClickListener { view ->
                            showAuthorMenuPop(view, menuItem)
                        }
                        textview.setTextColor(resources.getColor(R.color.text333))
                        textview.gravity = Gravity.CENTER
                        // Long names are cut short. For example, a seven-character name shows its
                        // first four characters followed by "...".
                        textview.text = sliceChar(menuItem.name)
                        textview.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.dimen13)
                        )
                        // Width 0 with weight 1 gives every button an equal share of the bar, so
                        // three items each get a third. The 1 px top margin leaves a thin gap
                        // above each cell.
                        val param = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        param.topMargin = 1
                        param.weight = 1f
                        layout.addView(textview)
                        layout.gravity = Gravity.CENTER
                        menuBar.addView(layout, param)
                    }
                }
            }
        }, Consumer { t: Throwable -> onError(t) })
}

/**
 * Appends one page per top_menu entry to the activity's frags list and puts that entry's name at
 * the same index in a local titleList. The pager adapter and the navigator both read these lists
 * by index.
 */
fun MediaAuthorDetailActivity.showTabLayoutMenu(result: AuthorMenuResult) {
    val tabs = result.data?.meta?.top_menu
    tabs?.let { menus ->

        val titleList = ArrayList<String>()

        // The adapter takes its count from frags and its titles from titleList, so the two lists
        // must stay the same length. The loop below keeps them equal by adding to both for each
        // tab.
        val adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return frags[position]
            }

            override fun getCount(): Int {
                return frags.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titleList[position]
            }

            // Both destroyItem overrides are empty, so FragmentPagerAdapter's own detaching of
            // pages that leave the offscreen range never runs.
            override fun destroyItem(container: View, position: Int, `object`: Any) {

            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            }
        }

        for (tab in menus) {
            // Type 2 gets a politics list page and every other type gets an XLanmeLorFragment. The
            // last flag tells that fragment it is the only tab.
            val frag = if (tab.type != 2) XLanmeLorFragment.newInstance(
                tab,
                author_id,
                menus.size == 1
            ) else PoliticsListFragment.newInstance(
                author_id,
                numberInfo?.userName, false, PoliticsListController(), CatalogItem()
            )
            frags.add(frag)
            titleList.add(tab.name)
        }

        viewPager?.adapter = adapter

        // Keeps up to two pages on each side of the current page alive.
        viewPager?.offscreenPageLimit = 2

        val commonNavigator = CommonNavigator(this)
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titleList.size
            }

            // Each title fades between the normal and selected colours as the pager scrolls.
            // Tapping a title scrolls the pager to that index with animation.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)

                setTextViewFont(simplePagerTitleView)
                simplePagerTitleView.setPadding(
                    context.resources.getDimensionPixelOffset(R.dimen.dimen3), 0,
                    resources.getDimensionPixelOffset(
                        R.dimen.dimen3
                    ), 0
                )
                simplePagerTitleView.normalColor = context.resources.getColor(R.color.text909090)
                simplePagerTitleView.selectedColor = context.resources.getColor(R.color.text333)
                simplePagerTitleView.text = titleList[index]
                simplePagerTitleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.dimen15)
                )
                simplePagerTitleView.setOnClickListener {
                    viewPager?.setCurrentItem(index, true)
                }
                return simplePagerTitleView
            }

            // In MODE_EXACTLY the underline is drawn at the fixed lineWidth (dimen12), not at the
            // title's width. During a move, the start edge accelerates and the end edge
            // decelerates.
            override fun getIndicator(context: Context): IPagerIndicator {
                val line = LinePagerIndicator(context)
                line.mode = LinePagerIndicator.MODE_EXACTLY
                line.roundRadius = context.resources.getDimension(R.dimen.dimen3)
                line.lineHeight = context.resources.getDimension(R.dimen.dimen3)
                line.lineWidth = context.resources.getDimension(R.dimen.dimen12)
                line.startInterpolator = AccelerateInterpolator()
                line.endInterpolator = DecelerateInterpolator(2.0f)
                line.setColors(DefaultBgUtil.getTintColor(context))
                return line
            }
        }

        mTabLayout?.navigator = commonNavigator
        val mTitlecontainer = commonNavigator.titleContainer

        // A freshly created ALPHA_8 bitmap is transparent, dimen20 wide and 1 px high. Placed only
        // between titles, it works as fixed spacing, with none before the first title or after the
        // last.
        mTitlecontainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        mTitlecontainer.dividerDrawable = BitmapDrawable(
            resources, Bitmap.createBitmap(
                resources.getDimensionPixelOffset(R.dimen.dimen20),
                1,
                Bitmap.Config.ALPHA_8
            )
        )

        // The title strip's parent is centred by default. The pre-draw check below may switch it
        // to START.
        var titleParent = mTitlecontainer.parent as FrameLayout
        var layoutParams = titleParent.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL

        // 标签总宽度超过屏幕时改为靠左排列
        mTitlecontainer.viewTreeObserver
            .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                // Reads the navigator's private mPositionDataList by reflection, which the
                // navigator fills during layout. If the last title's right edge lies past the
                // screen width, the strip is aligned to START. For example, tabs ending at 1200 px
                // on a 1080 px screen switch to START. The listener removes itself, so the check
                // runs once, at the first draw.
                override fun onPreDraw(): Boolean {
                    val navigatorClass = CommonNavigator::class.java
                    val positionDataField =
                        navigatorClass.getDeclaredField("mPositionDataList") // 得到指定的Field对象
                    positionDataField.isAccessible = true // 设置该属性可进行访问
                    val list =
                        positionDataField.get(commonNavigator) as List<PositionData>
                    val context: Context = commonNavigator.context
                    val displayMetrics = context.resources
                        .displayMetrics
                    val screenWidth =
                        displayMetrics.widthPixels
                    if (list.isNotEmpty() && list.last().mRight > screenWidth) {
                        titleParent = mTitlecontainer.parent as FrameLayout
                        layoutParams = titleParent.layoutParams as FrameLayout.LayoutParams
                        layoutParams.gravity = Gravity.START
                        titleParent.requestLayout()
                    }
                    mTitlecontainer.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            })
        // Forwards pager scrolls and page selection to the navigator, so the underline and the
        // title colours follow swipes.
        ViewPagerHelper.bind(mTabLayout, viewPager)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Only XLanmeLorFragment pages are told whether they are the selected page. Politics
            // pages get no signal.
            override fun onPageSelected(position: Int) {
                // Every XLanmeLorFragment is called, with true only at the selected index. For
                // example, selecting index 1 among three such pages calls isChecked(false),
                // isChecked(true), isChecked(false).
                frags.forEachIndexed { index, baseFragment ->
                    if (baseFragment is XLanmeLorFragment) {
                        baseFragment.isChecked(index == position)
                    }
                }
            }
        })

        // With a single tab the strip is hidden. That single fragment was also created with its
        // only-tab flag set.
        if (menus.size == 1) {
            mTabLayout.visibility = View.GONE
        }
    }

}

/**
 * 通过反射让每个标签单行显示并设置左右内边距
 */
fun reflexTabLayoutItemPadding(
    tabLayout: XTabLayout,
    start: Int,
    end: Int
) {
    // Waits for the first pre-draw so the tab views exist. The listener is removed before anything
    // else, so this runs once even if the loop below throws.
    tabLayout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            tabLayout.viewTreeObserver.removeOnPreDrawListener(this)

            try {

                // Expects the XTabLayout's first child to be the row of tab views, each holding a
                // private mTextView field. If a field is missing, the loop stops and the trace is
                // printed; tabs already handled keep their changes and later tabs stay unchanged.
                val layout = tabLayout.getChildAt(0) as LinearLayout
                val childCount = layout.childCount
                // The range is empty when childCount is 0.
                for (i in 0..childCount - 1) {
                    val childAt = layout.getChildAt(i)
                    val declaredField = childAt.javaClass.getDeclaredField("mTextView")
                    declaredField.isAccessible = true
                    val textView = declaredField.get(childAt) as TextView
                    textView.maxLines = 1
                    childAt.setPaddingRelative(start, 0, end, 0)
                }
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            return true
        }
    })
}


/**
 * An item with an empty children list acts at once and closes any open popup. Any other item gets
 * one PopupWindow per anchor view, built on the first tap and cached in popMenuMap, and later taps
 * on the same anchor toggle that window.
 */
fun MediaAuthorDetailActivity.showAuthorMenuPop(relativeView: View, menuItem: AuthorMenuItem) {

    if (menuItem.children?.isEmpty() == true) {
        menuItemClickCall(menuItem)

        popMenuMap.entries.forEach {
            if (it.value.isShowing) {
                it.value.dismiss()
            }
        }
        return
    }
    val pop: PopupWindow?


    if (popMenuMap[relativeView] != null) {
        pop = popMenuMap[relativeView]
    } else {
        val contentView = LayoutInflater.from(this).inflate(R.layout.bottom_menu_pop_layout, null, false)
        val listView = contentView.findViewById(R.id.listview) as ListView

        listView.setBackgroundResource(R.drawable.appfac_media_popbg)

        listView.setPaddingRelative(resources.getDimensionPixelSize(R.dimen.dimen10), 0, resources.getDimensionPixelSize(R.dimen.dimen10), 0)

        val list = menuItem.children.map { sliceChar(it.name) }
        val adapter = ArrayAdapter<CharSequence>(
            this,
            R.layout.media_fk_popmenu_item,
            android.R.id.text1,
            list
        )
        listView.adapter = adapter
        listView.setDivider(null)
        // The list is the child count times dimen44 tall. For example, three children give 3 ×
        // dimen44, and the window adds dimen20 on top of that.
        val textHeight = adapter.count * resources.getDimensionPixelOffset(R.dimen.dimen44)
        listView.minimumHeight = textHeight
        val popupWindow = PopupWindow(
            contentView,
            resources.getDimensionPixelOffset(R.dimen.dimen110),
            textHeight + resources.getDimensionPixelSize(R.dimen.dimen20)
        )
        // However the popup is dismissed, the shared overlay is hidden again.
        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                Log.w("APPTAG", "dismiss")
                findViewById<View>(R.id.menuPopBg).visibility = View.GONE
            }
        })
        // A touch outside does not dismiss the popup on its own. Closing relies on the overlay
        // listener, an item tap, or a second tap on the same anchor.
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.isOutsideTouchable = false
        popupWindow.isTouchable = true
        // The window is keyed by its anchor view, so later taps on that button reuse this window
        // together with its list and listeners.
        popMenuMap[relativeView] = popupWindow


        // The shared dim overlay is rebound each time a popup is built; a tap on it dismisses
        // whichever popup is showing, also a cached one. onDismiss hides the overlay again.
        findViewById<View>(R.id.menuPopBg).setOnClickListener {
            popMenuMap.entries.forEach {
                if (it.value.isShowing) {
                    it.value.dismiss()
                }
            }
        }

        // position indexes menuItem.children directly. This holds because the adapter's list was
        // mapped from the same children in the same order.
        listView.setOnItemClickListener { _, _, position, _ ->
            popupWindow.dismiss()


            val child = menuItem.children[position]
            menuItemClickCall(child)
        }
        pop = popupWindow
    }


    // Tapping the anchor while its popup is showing closes every showing popup. Otherwise the
    // overlay is shown and the popup is anchored to the button, with xoff centring it. For
    // example, a 360 px cell and a 330 px popup give xoff 15.
    if (pop != null && pop.isShowing) {
        popMenuMap.entries.forEach {
            if (it.value.isShowing) {
                it.value.dismiss()
            }
        }
    } else {
        findViewById<View>(R.id.menuPopBg).visibility = View.VISIBLE
        PopupWindowCompat.showAsDropDown(
            pop!!, relativeView, (relativeView.measuredWidth - pop.width) / 2, 0,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL
        )
    }


}

/**
 * Type 1 opens ZiMenTiMenuItemActivity with the whole item and the author id. Type 2 opens the
 * politics list titled with the author's userName, or with the item's name when numberInfo or
 * userName is null. Type 3 opens link as a type-4 ArticleItem. Any other type does nothing.
 */
fun MediaAuthorDetailActivity.menuItemClickCall(menuItem: AuthorMenuItem) {
    when (menuItem.type) {
        1 -> {
            val intent = Intent(this, ZiMenTiMenuItemActivity::class.java)
            intent.putExtra("data", menuItem as Parcelable)
            intent.putExtra("user_id", author_id)
            startActivity(intent)
        }
        2 -> {
            Log.w("APPTAG", "no action")
            PoliticsListActivity.startActivity(
                this, numberInfo?.userName ?: menuItem.name, author_id, numberInfo?.userName
                    ?: menuItem.name, false, false,
                PoliticsListController(), CatalogItem()
            )
        }
        3 -> {
            val articleItem = ArticleItem()
            articleItem.type = 4
            articleItem.url = menuItem.link
            articleItem.title = menuItem.name
            NewsItemClickUtils.OpenItemNewsHandle(
                this, 4, articleItem as Parcelable, CatalogItem()
            )
        }
    }
}

/**
 * Strings of up to four characters are returned unchanged. Longer ones become their first four
 * characters plus "...", so "abcdefg" becomes "abcd...". Length counts UTF-16 units, so a
 * surrogate pair counts as two.
 */
fun sliceChar(charSequence: String): CharSequence {
    if (charSequence.length > 4) {
        return "${charSequence.subSequence(0, 4)}..."
    }
    return charSequence
}
