/*
 * Binds the sectioned browse-history list, where header rows show a label and item rows show a
 * title, time, thumbnail, video badge and an edit-mode checkbox. Checked rows are tracked by
 * adapter position in one list. selectData exposes that same list, and it is passed to
 * selectedListener after every check change. Tapping a row toggles its checkbox in edit mode;
 * otherwise the history record is turned into an ArticleItem and opened.
 */
package com.fenralia.app.newsmodule.adaptor

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.HistorySectionBean
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils

/**
 * The history browsing adaptor
 */
class BrowseHisListAdapter (layoutResId:Int, sectionHeadResId:Int, data:List<HistorySectionBean>): BaseSectionQuickAdapter<HistorySectionBean, BaseViewHolder>(layoutResId,sectionHeadResId,data

)  
  {
    /**
     * Uses the default item and header layouts with an empty list.
     */
    constructor() : this(R.layout.browse_his_item, R.layout.browse_his_head, ArrayList())
    var selectedListener: SelectedListener? = null
    /**
     * Holds adapter positions, which include header rows, not indexes into the item data.
     */
    private val checkedPositions =
            ArrayList<Int>()

    /**
     * Returns the live list itself, so callers see later check changes.
     */
    val selectData: ArrayList<Int>
        get() = checkedPositions

  interface SelectedListener {
      fun haveSelected(selectedPositions: ArrayList<Int>)
  }

      override fun convertHead(helper: BaseViewHolder?, item: HistorySectionBean?) {
          helper?.itemView?.findViewById<TextView>(R.id.browseHeader)?.text = item?.header
      }

      override fun convert(helper: BaseViewHolder, item: HistorySectionBean?) {
          val view = helper.itemView
          view.findViewById<TextView>(R.id.title).text = item?.t?.title
          view.findViewById<TextView>(R.id.addTime).text = item?.t?.created_at
          view.findViewById<CheckBox>(R.id.cb).visibility =
                  if (item?.t?.isEdit == true) View.VISIBLE else View.GONE
          var type = item?.t?.type
          // The badge appears only for the type strings "5", "3", "15" and "10".
          view.findViewById<ImageView>(R.id.videoLogo).visibility = if (type == "5" || type == "3" || type == "15" || type == "10") View.VISIBLE else View.GONE
          val context = view.context
          view.findViewById<CornerBlurView>(R.id.image).setImgSize(context.resources.getDimension(R.dimen.dimen98).toInt(),context.resources.getDimension(R.dimen.item_newsadaptor_imgheight).toInt())
          view.findViewById<CornerBlurView>(R.id.image).load(item?.t?.logo,true)
          //抽取出来CheckBox
          val cb = helper.getView<CheckBox>(R.id.cb)
          //新增一个属性tag
          cb.tag = helper.adapterPosition
          //这盘了一下，默认如果为null的话，就是false状态
          if (checkedPositions != null) {
              // Holders are recycled, so the checked state is restored from the list on every
              // bind.
              cb.isChecked = checkedPositions.contains(helper.adapterPosition)
          } else {
              cb.isChecked = false
          }

          cb.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
              override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                  if (isChecked) {
                      //获取cb这个对象，和他在Iten中的布局索引值
                      val chechbox = helper.itemView.findViewById<CheckBox>(R.id.cb)
                      // The tag holds the position set at bind time, and the contains check
                      // prevents adding a duplicate entry.
                      val isContain = checkedPositions.contains(chechbox.tag as Int)
                      if (!isContain) {
                          checkedPositions.add(helper.adapterPosition)
                          item?.t?.isSelect = true
                      }
                  } else {
                      val chechbox = helper.itemView.findViewById<CheckBox>(R.id.cb)
                      val isContain = checkedPositions.contains(chechbox.tag as Int)
                      if (isContain) {
                          // On a List of Int, Kotlin's remove takes an element, so this removes
                          // the position value rather than the entry at that index.
                          checkedPositions.remove(helper.adapterPosition)
                          item?.t?.isSelect = false
                      }
                  }
                  if (selectedListener != null) {
                      // The listener receives the same shared list after every add or remove.
                      selectedListener!!.haveSelected(checkedPositions)
                  }
              }
          })
          helper.getView<RelativeLayout>(R.id.rl_item).setOnClickListener(object : View.OnClickListener{
              override fun onClick(v: View?) {
                  // Taps on header rows are ignored, and a null item throws.
                  if (item?.isHeader ?: throw NullPointerException()) return
                  if (cb.visibility == View.VISIBLE) {
                      // Toggling the checkbox runs the check listener above, which updates the
                      // selection.
                      cb.isChecked = !cb.isChecked
                  } else {
                      val articleItem = ArticleItem()
                      // Parsing the string type and source_id throws NumberFormatException if they
                      // are not numeric, and a null type fails the not-null assertion.
                      articleItem.type = item?.t?.type?.toInt()!!
                      articleItem.title = item?.t!!.title
                      articleItem.summary = item?.t!!.summary
                      articleItem.url= item?.t!!.url
                      articleItem.logo= item?.t!!.logo
                      articleItem.id = item?.t!!.source_id.toLong()
                      // The article is opened with an empty CatalogItem.
                      NewsItemClickUtils.OpenItemNewsHandle(cb.context,articleItem.type,articleItem,CatalogItem())
                  }
              }

          })
      }
  }
