/*
 * Wraps one component card view and looks up its title bar, its two "more" labels and its content
 * container. setComponent stores the ComponentItem, picks text, image or no title, and shows the
 * "more" label in the header or footer based on the component's "other_field" JSON. Clicking a
 * visible label opens the stored component through ComponentClickUtils. getElementList turns the
 * component's "element" JSON array into ArticleItems. It must run after setComponent, because with
 * no stored component it returns an empty list.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ShowSwitch
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.reslib.enums.GlobalSwitch

class BaseComponentHolder : View.OnClickListener {
    /**
     * Null until setComponent runs. onClick and getElementList both read it.
     */
    var componentItem: ComponentItem? = null

    companion object {
        /**
         * 标题显示为文本
         */
        const val TITLE_TYPE_TEXT = 1

        /**
         * 标题显示为图片
         */
        const val TITLE_TYPE_IMG = 2


        //文字居中请况下，文字的对齐方式
        //1是居中
        const val ALIGN_CENTER = 1

        //2是左对齐
        const val ALIGN_LEFT = 2
    }

    /**
     * Every view field below is assigned once in the constructor, so the inflated card layout must
     * contain each of these ids.
     */
    val view: View
    val titleLayout: View
    val titleImage: ImageView
    val titleText: TextView
    val headerMore: TextView
    val footerMore: TextView
    val container: FrameLayout


    /**
     * Passes null, so nothing is inflated into the container.
     */
    constructor(view: View) : this(view, null)

    constructor(view: View, layoutId: Int?) {
        this.view = view
        titleLayout = view.findViewById(R.id.titleLayout)
        titleImage = view.findViewById(R.id.titleImage)
        titleText = view.findViewById(R.id.titleText)
        headerMore = view.findViewById(R.id.headerMore)
        footerMore = view.findViewById(R.id.footerMore)
        container = view.findViewById(R.id.container)
        if (layoutId != null) {
            // attachToRoot is true, so the inflated content is added as a child of the container.
            LayoutInflater.from(view.context).inflate(layoutId, container, true)
        }
    }

    /**
     * Set only on whichever "more" label setComponent made visible.
     */
    override fun onClick(v: View?) {
        ComponentClickUtils.OpenItemComponent(view.context, componentItem, null)
    }



    fun setComponent(componentItem: ComponentItem) {
        this.componentItem = componentItem
        // This default stays only when there is no "other_field" object. If "other_field" exists
        // but has no "more_name", the Jinghua_seeMore string resource is used instead.
        var moreName = "更多"
        var curMorePositon = 0
        try {
            val otherFieldOb = componentItem.orginDataObject.optJSONObject("other_field")
            if (otherFieldOb != null) {
                // A value of 1 puts the label in the footer. Any other value, including a missing
                // key that reads as 0, puts it in the header.
                curMorePositon = otherFieldOb.optInt("more_position", 0)
                moreName = otherFieldOb.optString("more_name", view.resources.getString(R.string.Jinghua_seeMore))
            }
        } catch (e: Exception) {
            // On an exception, the position and name keep the values they had when it was thrown.
            e.printStackTrace()
        }
        when (componentItem.title_type) {
            TITLE_TYPE_TEXT -> {
                //显示为文本
                titleLayout.visibility = View.VISIBLE
                titleImage.visibility = View.GONE
                titleText.visibility = View.VISIBLE
                titleText.text = componentItem.title
                titleText.setTextColor(DefaultBgUtil.getTintColor(view.context))
                // Any other text_align value leaves the title's current layout rules unchanged.
                when (componentItem.text_align) {
                    ALIGN_CENTER -> {
                        val layoutParams: RelativeLayout.LayoutParams =
                            titleText.layoutParams as RelativeLayout.LayoutParams
                        // addRule changes the existing params object in place, and requestLayout
                        // makes the new centering take effect.
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                        titleText.requestLayout()
                    }
                    ALIGN_LEFT -> {
                        val layoutParams: RelativeLayout.LayoutParams =
                            titleText.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
                        titleText.requestLayout()
                    }
                }
            }
            TITLE_TYPE_IMG -> {
                //显示为图片
                titleLayout.visibility = View.VISIBLE
                titleImage.visibility = View.VISIBLE
                titleText.visibility = View.GONE

                // For the image title type, the title field holds the image source passed to load.
                load(titleImage, componentItem.title)
            }
            else->{
                // An unknown title_type hides the whole title bar, including the header label.
                titleLayout.visibility = View.GONE
            }
        }

        // Example: show_more 1 with more_position 1 hides the header and shows the footer with
        // moreName. show_more 0 hides both labels, whatever the position is.
        if (componentItem.show_more == 0) {
            headerMore.visibility = View.GONE
            footerMore.visibility = View.GONE
        } else if (curMorePositon == 1) {
            headerMore.visibility = View.GONE
            footerMore.text = moreName
            footerMore.visibility = View.VISIBLE
            footerMore.setOnClickListener(this)
        } else {
            headerMore.text = moreName
            headerMore.visibility = View.VISIBLE
            footerMore.visibility = View.GONE
            headerMore.setOnClickListener(this)
        }


    }


    /**
     * Parses each object in the stored component's "element" array into an ArticleItem and
     * attaches the component's shared ShowSwitch to it.
     */
    fun getElementList(): List<ArticleItem> {
        val result = ArrayList<ArticleItem>()
        try {
            val elementArray = componentItem?.orginDataObject?.optJSONArray("element")
            if (elementArray != null) {
                val len: Int = elementArray.length()
                // optJSONObject yields null for entries that are not objects, so those entries are
                // skipped.
                for (i in 0 until len) {
                    val item = elementArray.optJSONObject(i)
                    if (item != null) {
                        val obj = ArticleItem.parse(item)
                        if (componentItem != null) {
                            // The ShowSwitch is built only once per component, on the first parsed
                            // element, and is reused for later elements and later calls.
                            if (componentItem!!.mShowSwitch == null) {
                                val itemShowSwitch = componentItem?.orginDataObject?.optJSONObject("show_switch")
                                if (itemShowSwitch != null) {
                                    componentItem?.mShowSwitch = ShowSwitch()
                                    componentItem?.mShowSwitch?.allowShowHitCount =
                                        itemShowSwitch.optInt("show_hit_count") == 1
                                    componentItem?.mShowSwitch?.allowShowInteractionCount =
                                        itemShowSwitch.optInt("show_interaction_count") == 1
                                    componentItem?.mShowSwitch?.allowShowPublishDate =
                                        itemShowSwitch.optInt("show_publish_date") == 1
                                    componentItem?.mShowSwitch?.allowShowSource = itemShowSwitch.optInt("show_source") == 1
                                    componentItem?.mShowSwitch?.allowShowComment = itemShowSwitch.optInt("show_comment") == 1
                                }
                                // Falls back to the GlobalSwitch values when the component has no
                                // "show_switch" object.
                                if (componentItem?.mShowSwitch == null) {
                                    componentItem?.mShowSwitch = ShowSwitch()
                                    componentItem?.mShowSwitch?.allowShowHitCount = GlobalSwitch.allowShowHitCount
                                    componentItem?.mShowSwitch?.allowShowInteractionCount =
                                        GlobalSwitch.allowShowInteractionCount
                                    componentItem?.mShowSwitch?.allowShowPublishDate = GlobalSwitch.allowShowPublishDate
                                    componentItem?.mShowSwitch?.allowShowSource = GlobalSwitch.allowShowSource
                                    componentItem?.mShowSwitch?.allowShowComment = GlobalSwitch.allowShowComment
                                }
                            }
                            // Every element points at the same ShowSwitch instance, so changing it
                            // affects all of them.
                            obj.mShowSwitch = componentItem?.mShowSwitch
                        }
                        // Overwrites whatever parse set for logo with the raw "logo" value from
                        // the element's JSON.
                        obj.logo = item.optString("logo")
                        // Both custom-style fields are cleared on every element, whatever parse
                        // produced.
                        obj.appCustomParams = null
                        obj.cmsCustomStyle = null

                        result.add(obj)
                    }
                }
            }
        } catch (e: Exception) {
            // An exception stops parsing, but elements added before it are still returned.
            e.printStackTrace()
        }

        return result
    }


}
