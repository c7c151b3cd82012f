/*
 * Builds a banner carousel from a component's JSON "element" array and tints the surrounding
 * navigation chrome to match the page being shown. setViewHolderData fills the parallel title and
 * image lists and one Data item per element into the LoopPager. LoopPager then calls
 * createImageView and displayImage, which load each image with this holder as the Glide listener.
 * On each page change, and for a single image once it has loaded, onLoopPageSelected or
 * onResourceReady tints the chrome, but only when componentIndex is 0. The color comes from
 * icon_color, or else from a Palette swatch of the bitmap. findLayerWrapper must run while the
 * item is attached to find the refresh layout and nav fragments, and the refreshed, runFind and
 * whenOnInScreenSet flags carry state between these callbacks.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.palette.graphics.Palette
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fenralia.app.fbnavsk.SecondNav
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.payTips
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.NavigateActivity
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase
import com.fenralia.app.newsmodule.fragment.navigate.HammerNavigateSub
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.newsmodule.utils.load
import com.fenralia.app.newsmodule.view.LoopPager
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

/**
 * Serves as the LoopPager page factory and selection handler, an attach listener for tracking
 * detaches, a page listener registered on the second nav's ViewPager, and the Glide listener for
 * the banner images.
 */
class Component26Holder(itemView: View) : ViewHolderBase(itemView),LoopPager.OnLooperPagerHandle,View.OnAttachStateChangeListener, ViewPager.OnPageChangeListener,
    RequestListener<Drawable> {
    /**
     * Set to the nearest XSmartRefreshLayout ancestor by findLayerWrapper; while null, every
     * refresh-layout tint call is skipped.
     */
    var refreshLayout: XSmartRefreshLayout? = null
    lateinit var contentLayout:View
    lateinit var banner:LoopPager
    lateinit var position:TextView//当前位置
    lateinit var tv_banner_title:TextView
    /**
     * This and the fields below are read from "other_field" in setViewHolderData; only title_line
     * and is_discoloration default to 1 when the key is absent, the rest default to 0.
     */
    private var title_line=1//标题行数
    private var is_loop=0//开启循环
    private var is_auto=0
    private var keep_time=0 //轮转间隔
    private var title_position=0//标题显示位置
    private var is_discoloration=1 //颜色渐变

    /**
     * All five nav references come from view tags on ancestors in findLayerWrapper and stay null
     * until it runs with the item attached.
     */
    var topLevelNav: HqyNavFragment? = null
    var secondNav: SecondNav? = null
    var thirdNav: HammerNavigateSub? = null
    var secondNAvRootView:View?=null
    var thirdNavRootView:View?=null

    /**
     * One instance per pager item; a non-empty color overrides Palette extraction for that page.
     */
    class Data{
        var color:String? = null//图标颜色值
        var title:CharSequence? = null//标题
        var url :String? = null
    }
    /**
     * The views are looked up once per holder, since each rebind reuses them.
     */
    init {
        contentLayout=itemView.findViewById(R.id.contentLayout)
        banner=itemView.findViewById(R.id.banner)
        position=itemView.findViewById(R.id.position)
        tv_banner_title=itemView.findViewById(R.id.tv_banner_title)
        title_line=1
        is_discoloration=1
        banner.setOnItemClickListener(object :LoopPager.OnItemClickListener{
            override fun onClick(pager: LoopPager?, index: Int, data: Any?) {
                componentItem?.let {
                    // The pager index equals the element index because setViewHolderData adds
                    // items in array order.
                    var ele=it.orginDataObject.optJSONArray("element")!!
                    ComponentClickUtils.OpenItemComponent(itemView.context,componentItem,ele.optJSONObject(index))
                }
            }
        })
        banner.onLooperPagerHandle=this
        // These defaults hold only until the first bind, which turns auto-switching off and back
        // on only when there is more than one item.
        banner.autoSwitch=true
        banner.switchInterval=3000
        // Attach state drives the removed and refreshed flags read in onPageSelected.
        itemView.addOnAttachStateChangeListener(this)
    }

    /**
     * index is the data index, so with five items and index 2 the counter reads "3/5".
     */
    override fun onLoopPageSelectedReallyReallyIndex(index: Int) {
        tv_banner_title.text=bannerTitles[index]
        position.text="${index + 1}/" + bannerTitles!!.size
    }

    /**
     * True once a color has been applied while visible, or once the off-screen fallback has run;
     * it keeps the fallback from repeating on every page change.
     */
    var whenOnInScreenSet=false

    /**
     * The Palette result and the last icon_color string; the off-screen fallback prefers the
     * string.
     */
    var currentColor: Palette.Swatch? = null
    var currentColorStr:String?=null
    /**
     * Runs for page changes of the second nav's ViewPager. When the selected page is the top-level
     * nav holding this banner, it posts SecondNavSelectRunnable after 100 ms and stops. Otherwise
     * it may unregister itself once after a detach.
     */
    override fun onPageSelected(position: Int) {
        secondNav?.let {
            if(topLevelNav!=null && it.contentFragmentAdapter!=null && it.contentFragmentAdapter.list !=null && position== it.contentFragmentAdapter.list.indexOf(topLevelNav)){
                it.view?.postDelayed(SecondNavSelectRunnable(it,this,position),100)
                return
            }

            // refreshed is set by a detach or by the first setNavColor reset and is consumed once
            // here; removal is posted only if the item is no longer in a parent.
            if(refreshed){
                refreshed=false
                if (itemView.parent == null && it.mRootView != null)
                    it.mRootView.postDelayed(object : Runnable {
                        override fun run() {
                            removedHandle()
                        }
                    }, 0)
            }
        }
    }

    var refreshed=false
    var removed=false

    /**
     * Setting both flags lets the next onPageSelected on another page drop this listener.
     */
    override fun onViewDetachedFromWindow(v: View) {
        Log.w("APPTAG","onViewDetachedFromWindow")
        removed=true
        refreshed=true
    }

    override fun onViewAttachedToWindow(v: View) {
        Log.w("APPTAG","onViewAttachedToWindow")
        removed=false
    }

    /**
     * data.index selects the URL from bannerImages, and passing this as the listener routes the
     * loaded drawable to onResourceReady.
     */
    override fun displayImage(context: Context, data: LoopPager.ImageItem, view: View) {
        var imageView = view.findViewById<ImageView>(R.id.image_banner)
        //当前位置
        val p: Int = data.index
        load(imageView,bannerImages[p],0, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),this)
    }

    override fun createImageView(context: Context, item: LoopPager.ImageItem): View {
        // Inflated without a parent, so the root gets no layout params from a container at this
        // point.
        val view = LayoutInflater.from(context).inflate(R.layout.cpt26_banner_item, null, false)
        // Tagged with the data index, so onLoopPageSelected finds the page that shows it.
        view.tag = item.index
        displayImage(context,item,view)
        return view
    }

    /**
     * Only the first component on the page (componentIndex 0) tints the navigation. It first
     * resolves ancestors, then picks a color for the selected page if the item is on screen.
     * Otherwise it applies the last known color once.
     */
    override fun onLoopPageSelected(index: Int) {

        componentItem?.let {

            if(it.componentIndex==0){

                findLayerWrapper()


                try {
                    if(itemView.isShown){
                        // getLocalVisibleRect overwrites the passed Rect and returns whether any
                        // part of the item is visible; the screen-sized values are only its
                        // starting contents.
                        if(itemView.getLocalVisibleRect(Rect(0,0,context.resources.displayMetrics.widthPixels,context.resources.displayMetrics.heightPixels))){
                            whenOnInScreenSet=true
                            // An icon_color missing from the JSON arrives here as "" from
                            // optString, so that page falls through to the bitmap branch.
                            var dataObj=(banner.items[index] as LoopPager.ImageItem).data as Data?
                            var color= if(dataObj!=null){
                                dataObj.color
                            }else{
                                null
                            }
                            if(!TextUtils.isEmpty(color)) {
                                currentColorStr=color
                                setNavColor(color!!)
                            }else{
                                // Finds the page view by the index tag set in createImageView;
                                // tinting from the image only works if the drawable is already a
                                // loaded BitmapDrawable.
                                var imageView=banner.viewPager.findViewWithTag<View>(index)?.findViewById<ImageView>(R.id.image_banner)
                                if (imageView!!.drawable != null && imageView.drawable is BitmapDrawable) {
                                    val bitmap =
                                        (imageView.drawable as BitmapDrawable).getBitmap()
                                    rendColor(bitmap)
                                }
                            }
                            // Returning here keeps the off-screen fallback below from overriding
                            // the color just chosen.
                            return
                        }
                    }
                    if(!whenOnInScreenSet) {
                        if(!TextUtils.isEmpty(currentColorStr)){
                            setNavColor(currentColorStr!!)
                        }else
                            setNavColor(currentColor)
                        whenOnInScreenSet=true
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }else{
                // A banner that is not the first component stops tinting: it clears runFind so the
                // ancestor search can run again and detaches from the second nav's pager.
                runFind=false
                secondNav?.let {
                    it.viewPager?.removeOnPageChangeListener(this)
                }
            }

        }

    }

    /**
     * Palette generation with a listener runs asynchronously, so the nav color changes after this
     * returns. The choice is vibrant, else muted, else light muted, and it can be null, which
     * makes the Swatch setNavColor skip all tinting.
     */
    private fun rendColor(bitmap: Bitmap) {

        Palette.from(bitmap)
            .maximumColorCount(10)
            .generate(object :Palette.PaletteAsyncListener{
                override fun onGenerated(palette: Palette?) {
                    if (palette == null) return
                    //获取到充满活力的颜色
                    var dominant = palette.dominantSwatch
                    var vibrantSwatch = palette.vibrantSwatch
                    var darkVibrantSwatch=palette.darkVibrantSwatch
                    var lightVibrantSwatch=palette.lightVibrantSwatch
                    var mutedSwatch = palette.mutedSwatch
                    var darkMutedSwatch=palette.darkMutedSwatch
                    var lightMutedSwatch = palette.lightMutedSwatch
                    currentColor = if(vibrantSwatch!=null) vibrantSwatch else if(mutedSwatch==null) lightMutedSwatch else mutedSwatch
                    setNavColor(currentColor)
                }
            })
    }

    /**
     * Both lists run parallel to the element array and the pager items, so the same index reaches
     * a page's title, URL and JSON element.
     */
    internal var bannerTitles:MutableList<CharSequence> = mutableListOf()

    internal var bannerImages:MutableList<String> = mutableListOf()

    var runFind=false
    /**
     * Walks from the item's parent up to the window's decor view, collecting the refresh layout
     * and nav fragments from view tags. It runs at most once until runFind is reset. With no
     * parent it returns before setting runFind, so a later call retries.
     */
    fun findLayerWrapper(){
        if(runFind)return
        if(itemView.parent==null){
            return
        }
        runFind=true
        var activity=ViewUtils.searchTintContextHostActivity(itemView.context)
        var parent=itemView.parent
        while (parent!=null && parent!=activity.window.decorView ){
            var ancestor=(parent as View)
            // The first refresh layout and the first top-level nav found, the nearest ones, are
            // kept. Later second- and third-nav tags overwrite earlier ones, so the outermost
            // wins.
            if(refreshLayout==null && ancestor is XSmartRefreshLayout){
                refreshLayout=ancestor
                refreshLayout?.setHeaderTextColor(Color.WHITE)
                refreshLayout?.setFooterMaxDragRate(1.0f)
            }
            if(ancestor.getTag(R.id.secondNavTag)!=null){
                secondNav=ancestor.getTag(R.id.secondNavTag) as SecondNav
                secondNAvRootView=secondNav?.view
                // The page listener is added here and removed by removedHandle or by a non-first
                // onLoopPageSelected.
                secondNav?.viewPager?.addOnPageChangeListener(this)
            }
            if(ancestor.getTag(R.id.thirdNavTag)!=null){
                thirdNav=ancestor.getTag(R.id.thirdNavTag) as HammerNavigateSub
                thirdNavRootView=thirdNav?.view
            }
            if(ancestor.getTag(R.id.topLevelNav)!=null && topLevelNav==null)
                topLevelNav=ancestor.getTag(R.id.topLevelNav) as HqyNavFragment
            parent=ancestor.parent
        }
    }

    var componentItem: ComponentItem? = null
    /**
     * Tints the chrome from a color string such as "#FF3300" parsed by Color.parseColor.
     * special_effect 1 on the top nav blocks all tinting, and 2 blocks it during a two-level
     * refresh. With no second nav, it tints the top nav background and the activity nav bar. With
     * a second nav, it tints the shared chrome only while that nav shows this banner's top-level
     * page, and otherwise restores the default style.
     */
    private fun setNavColor(color:String?){

        if(topLevelNav?.navigate?.special_effect==1){
            return
        }else if(topLevelNav?.navigate?.special_effect==2 && refreshLayout?.state==RefreshState.TwoLevel){
            return
        }

        var col = Color.parseColor(color)
        refreshLayout?.setHeaderBackgroundColor(col)
        refreshLayout?.setBackgroundColor(col)
        refreshLayout?.setHeaderTextColor(Color.WHITE)
        thirdNav?.setNavigateBgColor(col)

        if(secondNav==null && topLevelNav!=null){
            if(topLevelNav!=null){
                topLevelNav?.top_back_ground?.setBackgroundColor(col)
            }
            val activity = ViewUtils.searchTintContextHostActivity(itemView.context)
            if (activity is NavigateActivity) {
                activity.refreshNavBarColor(col)
            }
            return
        }

        secondNav?.let {
            it.setLastColor(col)
            if(topLevelNav!=null && it.viewPager?.currentItem== it.contentFragmentAdapter?.list?.indexOf(topLevelNav)){
                // The default-style reset with true runs only on the first tint after a bind or
                // detach, tracked by refreshed.
                if(!refreshed) {
                    refreshed = true
                    it.resetDefaultStyle(true)
                }
                // indexOf yields -1 when topLevelNav is not in the adapter list, and then the map
                // is left unchanged.
                val navIndex = it.contentFragmentAdapter?.list?.indexOf(topLevelNav) ?: -1
                if (navIndex >= 0) {
                    it.cpt26Map?.put(navIndex, topLevelNav!!)
                }
                it.top_back_ground?.setBackgroundColor(col)
                it.top_back_ground?.setImageDrawable(null)
                it.mRootView?.findViewById<View>(R.id.table_layout)?.setBackgroundColor(col)
                var activity=ViewUtils.searchTintContextHostActivity(it.context)
                if(activity is NavigateActivity){
                    activity.refreshNavBarColor(col)
                }
                it.setTableBottomDivideVisible(false)
            }else{
                it.resetDefaultStyle(false)
            }
        }



    }

    /**
     * Same flow as the string version, using swatch.rgb. A null swatch changes nothing, and a
     * second nav whose own special_effect is 1 keeps its top and nav-bar colors, after the refresh
     * layout and third nav are tinted.
     */
    private fun setNavColor(color:Palette.Swatch?){

        if(topLevelNav?.navigate?.special_effect==1){
            return
        }else if(topLevelNav?.navigate?.special_effect==2 && refreshLayout?.state==RefreshState.TwoLevel){
            return
        }

        if(color!=null) {
            refreshLayout?.setHeaderBackgroundColor(color.rgb)
            refreshLayout?.setBackgroundColor(color.rgb)
            refreshLayout?.setHeaderTextColor(Color.WHITE)
            thirdNav?.setNavigateBgColor(color.rgb)

            if(secondNav?.navigate?.special_effect==1){
                return
            }

            if(secondNav==null && topLevelNav!=null){
                if(topLevelNav!=null){
                    topLevelNav?.top_back_ground?.setBackgroundColor(color.rgb)
                }
                val activity = ViewUtils.searchTintContextHostActivity(itemView.context)
                if (activity is NavigateActivity) {
                    activity.refreshNavBarColor(color.rgb)
                }
                return
            }

            secondNav?.let {
                it.setLastColor(color.rgb)
                if(topLevelNav!=null && it.viewPager?.currentItem== it.contentFragmentAdapter?.list?.indexOf(topLevelNav)){
                    if(!refreshed) {
                        refreshed = true
                        it.resetDefaultStyle(true)
                    }
                    val navIndex = it.contentFragmentAdapter?.list?.indexOf(topLevelNav) ?: -1
                    if (navIndex >= 0) {
                        it.cpt26Map?.put(navIndex, topLevelNav!!)
                    }
                    it.top_back_ground?.setBackgroundColor(color.rgb)
                    it.top_back_ground?.setImageDrawable(null)
                    if(it.navigate?.special_effect!=1){
                        it.mRootView?.findViewById<View>(R.id.table_layout)?.setBackgroundColor(color.rgb)

                        var activity=ViewUtils.searchTintContextHostActivity(it.context)
                        if(activity is NavigateActivity){
                            activity.refreshNavBarColor(color.rgb)
                        }
                    }
                    it.setTableBottomDivideVisible(false)
                }else{
                    it.resetDefaultStyle(false)
                }
            }
        }
    }

    /**
     * Rebinding the same item returns at once, so scrolling back keeps the pager state. Any other
     * item clears the pager and lists and pauses auto-switching while they are refilled. Its
     * height is width/1.7857143: for a 1080 px screen, 604.8 becomes 604 px.
     */
    fun setViewHolderData(componentItem: ComponentItem){
        if (componentItem == this.componentItem) {
            return
        }
        this.componentItem=componentItem
        banner.cleanAll()
        banner.autoSwitch=false
        bannerTitles.clear()
        bannerImages.clear()
        var bannerHeight=(context.resources.displayMetrics.widthPixels/1.7857143f).toInt()
        if(contentLayout.layoutParams==null){
            // Before layout params exist, the height is applied in the first pre-draw callback,
            // which removes itself so it runs once.
            contentLayout.viewTreeObserver.addOnPreDrawListener(object:ViewTreeObserver.OnPreDrawListener{
                override fun onPreDraw(): Boolean {
                    contentLayout.viewTreeObserver.removeOnPreDrawListener(this)
                    var layoutParams=contentLayout.layoutParams
                    layoutParams.height=bannerHeight!!
                    contentLayout.layoutParams=layoutParams
                    return true
                }
            })
        }else {
            var layoutParams = contentLayout.layoutParams
            layoutParams.height = bannerHeight!!
            contentLayout.layoutParams = layoutParams
        }

        try {
            var json=componentItem.orginDataObject

            val other=json.optJSONObject("other_field")
            if(other!=null) {
                title_line=other.optInt("title_line",1)
                is_loop=other.optInt("is_loop")
                is_auto=other.optInt("is_auto")
                keep_time=other.optInt("keep_time")
                title_position=other.optInt("title_position")
                is_discoloration=other.optInt("is_discoloration",1)
            }

            // Each element adds a formatted title from payTips, its "icon" URL and a Data holding
            // icon_color, all at the same index.
            var array=json.optJSONArray("element")
            var index=0
            while (array!=null && index < array!!.length()){
                val item=array.optJSONObject(index)
                bannerTitles.add(payTips(item,itemView.context,itemView.context.resources.getString(R.string.pay_a_pei),itemView.resources.getDimension(
                    R.dimen.pay_label_size),itemView.resources.getDimension(R.dimen.pay_label_bgradius).toInt()))
                bannerImages.add(item.optString("icon"))
                var data = Data()
                data.color = item.optString("icon_color")
                data.title = bannerTitles[index]
                data.url = bannerImages[index]
                banner.addItem(index, data)
                index++
            }

            // Auto-switching is enabled only with two or more items; one item stays still.
            banner.autoSwitch=banner.items.size>1
            banner.updateLayout()


        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Unregisters from the second nav's pager so page changes there stop reaching this holder.
     */
    fun removedHandle() {
        secondNav?.let {
            it?.viewPager?.removeOnPageChangeListener(this)
        }
    }

    /**
     * Returning false lets Glide handle the failure on its target as usual.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    /**
     * Handles a banner with exactly one image, following onLoopPageSelected but extracting the
     * color from the freshly loaded bitmap. It returns false on every path so Glide still puts the
     * drawable into the ImageView.
     */
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        if (bannerImages!=null && bannerImages!!.size==1 && resource is BitmapDrawable) {

            componentItem?.let {

                if(it.componentIndex==0){

                    findLayerWrapper()


                    try {
                        if(itemView.isShown){
                            if(itemView.getLocalVisibleRect(Rect(0,0,context.resources.displayMetrics.widthPixels,context.resources.displayMetrics.heightPixels))){
                                whenOnInScreenSet=true

                                val bitmap =
                                    resource.getBitmap()
                                rendColor(bitmap)
                                return false
                            }
                        }
                        if(!whenOnInScreenSet) {
                            if(!TextUtils.isEmpty(currentColorStr)){
                                setNavColor(currentColorStr!!)
                            }else
                                setNavColor(currentColor)
                            whenOnInScreenSet=true
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }else{
                    // Unlike onLoopPageSelected, this branch only resets runFind and leaves the
                    // pager listener registered.
                    runFind=false
                }

            }
        }
        return false
    }

    /**
     * Required by ViewPager.OnPageChangeListener; scroll progress does not affect tinting.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Also required by the interface; scroll state changes are ignored.
     */
    override fun onPageScrollStateChanged(state: Int) {

    }

}
