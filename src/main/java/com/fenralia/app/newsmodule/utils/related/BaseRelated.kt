/*
 * Builds the shared frame around a related-content block: it inflates a common shell layout, then
 * lets each subclass add its own content into contentContainer while the view is still being
 * constructed. setBaseData stores the article, the component and the source, and styles the title
 * area and the "see more" link from the component's fields. The subclass's bindData then fills the
 * content. Tapping either "see more" view runs onClick, which opens RelatedListActivity with the
 * component id, the article id, the source and, when set, the catalog id.
 */
package com.fenralia.app.newsmodule.utils.related

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fenralia.app.assembly.views.NetImageViewE
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.RelatedListActivity
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

abstract class BaseRelated constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    protected var componentItem: ComponentItem? = null
    protected var article: ArticleItem? = null
    /**
     * Sent unchanged as the "type" extra by onClick; it stays 1 unless setBaseData supplies
     * another value.
     */
    protected var source = 1
    /**
     * onClick adds this as the tipoff_catalogid extra only when it is neither null nor empty.
     */
    protected var catalogid: String? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    init {
        // Inflating with this view as parent but attachToRoot false keeps the layout_ attributes
        // of the shell's root, which addView then applies.
        addView(
                LayoutInflater.from(context)
                        .inflate(R.layout.detail_base_component_layout, this, false)
        )
        val contentContainer = findViewById<FrameLayout>(R.id.contentContainer)

        // Runs inside the base constructor, so by Kotlin's order the subclass's own field
        // initializers and init blocks have not yet run here.
        initChildView(contentContainer)
    }

    abstract fun initChildView(contentContainer: FrameLayout)

    fun setBaseData(article: ArticleItem, componentItem: ComponentItem, source: Int) {
        this.article = article
        this.componentItem = componentItem
        this.source = source

        // Styling uses only componentItem, so setBaseData must be called again whenever the
        // component changes.
        initStyle(componentItem)
    }

    private fun initStyle(componentItem: ComponentItem) {
        //标题
        when (componentItem.title_type) {
            // Type 1 shows a text title and hides the image title.
            1 -> {
                findViewById<TextView>(R.id.titleText).visibility = View.VISIBLE
                findViewById<TextView>(R.id.titleText).text = componentItem.title
                findViewById<NetImageViewE>(R.id.titleImage).visibility = View.GONE
                // Align 1 centres the title and shows a divider tinted with the app colour; align
                // 2 hides the divider; any other value leaves the divider as the layout declares
                // it.
                if (componentItem.text_align == 1) {
                    val layoutParams =
                            findViewById<TextView>(R.id.titleText).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    findViewById<TextView>(R.id.titleText).layoutParams = layoutParams
                    findViewById<View>(R.id.titleLine).visibility = View.VISIBLE
                    findViewById<View>(R.id.titleLine)
                            .setBackgroundColor(DefaultBgUtil.getTintColor(context))
                } else if (componentItem.text_align == 2) {
                    findViewById<View>(R.id.titleLine).visibility = View.GONE
                }
            }
            2 -> {
                findViewById<TextView>(R.id.titleText).visibility = View.GONE
                findViewById<View>(R.id.titleLine).visibility = View.VISIBLE
                findViewById<NetImageViewE>(R.id.titleImage).visibility = View.VISIBLE
                // For type 2 the title field is passed to the image loader instead of being shown
                // as text.
                findViewById<NetImageViewE>(R.id.titleImage).load(componentItem.title)
            }
            else -> {
                findViewById<TextView>(R.id.titleText).visibility = View.GONE
                findViewById<NetImageViewE>(R.id.titleImage).visibility = View.GONE
                findViewById<View>(R.id.titleLine).visibility = View.GONE
            }
        }
        //查看更多
        var moreName = ""
        var position = 0

        // Any exception while reading the extra fields keeps the defaults above.
        try {
            val moreJson = componentItem.orginDataObject.optJSONObject("other_field")
            if (moreJson != null) {
                position = moreJson.optInt("more_position", 0)
                moreName = moreJson.optString("more_name", context.getString(R.string.Jinghua_seeMore))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A show_more of 0 hides both links, whatever position says.
        if (componentItem.show_more == 0) {
            findViewById<TextView>(R.id.titleMore).visibility = View.GONE
            findViewById<TextView>(R.id.bottomMore).visibility = View.GONE
        } else {
            //位置1表示在当前列表的底部显示
            if (position == 1) {
                findViewById<TextView>(R.id.titleMore).visibility = View.GONE
                findViewById<TextView>(R.id.bottomMore).visibility = View.VISIBLE
                findViewById<TextView>(R.id.bottomMore).text = moreName
                // mutate() gives this view its own drawable state, so the stroke colour set below
                // does not change other users of seemore_shape.
                val drawable = ContextCompat.getDrawable(context, R.drawable.seemore_shape)?.mutate()
                if (drawable is GradientDrawable) {
                    drawable.setStroke(
                            context.resources.getDimensionPixelSize(R.dimen.dimen1),
                            AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
                    )
                }
                findViewById<TextView>(R.id.bottomMore).background = drawable
                findViewById<TextView>(R.id.bottomMore).setTextColor(
                        AppFactoryGlobalConfig.getAppServerConfigInfo(
                                context
                        ).mainColor
                )
                findViewById<TextView>(R.id.bottomMore).setOnClickListener(this)
            } else {
                findViewById<TextView>(R.id.titleMore).text = moreName
                findViewById<TextView>(R.id.titleMore).visibility = View.VISIBLE
                findViewById<TextView>(R.id.bottomMore).visibility = View.GONE

                findViewById<TextView>(R.id.titleMore).setOnClickListener(this)
            }
        }
    }

    /**
     * 绑定数据
     */
    abstract fun bindData(data: ArticleListData)

    /**
     * Both the title link and the bottom link route here.
     */
    override fun onClick(v: View) {
        val intent = Intent()
        intent.setClass(context, RelatedListActivity::class.java)

        if (!TextUtils.isEmpty(catalogid)) {
            intent.putExtra("tipoff_catalogid", catalogid)
        }

        // If setBaseData has not run yet, the safe call yields null and toString() turns it into
        // the text "null"; the same holds for the article id below.
        intent.putExtra("componentId", componentItem?.id.toString())
        intent.putExtra("article_id", article?.id.toString() +"")
        intent.putExtra("type", source)
        context.startActivity(intent)
    }
}
