/*
 * Extension functions on EditColumnViewX for the channel editor. They merge the server catalog
 * with stored channels from dao and split them into user and other lists by show. Other channels
 * are grouped under tag categories read from MMKV, and one ChannelView is added per category. On
 * close, everything is written back and the listener is told. saveChannel and closeProcess use
 * userAdapter and channelMap, which initData fills.
 */
package com.fenralia.app.xnav

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.cebian.NavigateTagBean
import com.fenralia.app.xnav.room.NavChannel
import com.tencent.mmkv.MMKV

import org.jetbrains.anko.doAsync

fun EditColumnViewX.initData(mCatalogItems: MutableList<CatalogItem>?) {
    if (mCatalogItems != null) {
        this.mCatalogItems=mCatalogItems;
        // The list from dao is mutated below, so it must be mutable.
        val channelList = dao.getChannelList()

        // With nothing stored, every catalog item becomes a channel whose visibility comes from
        // buildShow.
        if (channelList.isEmpty()) {
            mCatalogItems.forEachIndexed { index, it ->
                channelList.add(NavChannel(it.id, it.name, it.tag_name, it.snavigate_type, buildShow(it)))
            }
        } else {
            mCatalogItems.forEach { it ->
                var flag = false
                for (channelItem in channelList) {
                    // A matched channel takes the server's name, tag and type. show is forced to 1
                    // only for type 1; otherwise the stored choice stays.
                    if (it.id == channelItem.id) {
                        channelItem.name = it.name
                        channelItem.tag_name = it.tag_name
                        channelItem.snavigate_type=it.snavigate_type
                        if (it.snavigate_type == 1) {
                            channelItem.show=1
                        }
                        flag = true
                    }
                }

                // Catalog items unknown to storage are appended after the existing channels.
                if (!flag) {
                    channelList.add(NavChannel(it.id, it.name, it.tag_name, it.snavigate_type, buildShow(it)))
                }
            }

            // 去掉目录中已不存在的栏目
            channelList.iterator().apply {
                while (hasNext()) {
                    val next = next()
                    var flag = true
                    for (mCatalogItem in mCatalogItems) {
                        if (mCatalogItem.id == next.id) {
                            flag = false
                            break;
                        }
                    }

                    // Stored channels whose id is no longer in the catalog are removed through the
                    // iterator, which allows removal during the loop.
                    if (flag) {
                        remove()
                    }
                }
            }
        }

        channelList.forEach {
            if (it.show == 1) {
                userChannelList.add(it)
            } else {
                otherChannelList.add(it)
            }
        }

        // 用户栏目的GridView的配置
        userAdapter = DragAdapterX(mContext, userChannelList)
        userAdapter.setOnExchangeListner { isStart ->
            // 设置是否处于拖动状态
            MMKV.defaultMMKV().putBoolean("IS_EDITING", isStart)
        }
        // 设置GridView的删除栏目监听
        userAdapter.setOnDeleteListener(this)

        val channelListJsonString = MMKV.defaultMMKV().getString("CHANNEL_LIST", "")
        if (!TextUtils.isEmpty(channelListJsonString)) {
            val arrayList = JSON.parseArray(channelListJsonString, NavigateTagBean.DataBean.MetaBean::class.java)
            categoryList.addAll(arrayList)

        }


        //初始化标签对应的列表
        categoryList.forEach {
            // Each category gets an empty list keyed by its name; a repeated name replaces the
            // earlier list.
            channelMap[it.name] = ArrayList()
        }

        otherChannelList.forEach {
            // Channels whose tag_name matches no category are not put into any list.
            channelMap[it.tag_name]?.add(it)
        }

        userGridView.onItemClickListener = this;

        // 添加标签分类
        addNavigateTag(mRootParentView)
    }
}

fun EditColumnViewX.addNavigateTag(parentLayout: LinearLayout) {
    categoryList.forEach { navigateTag ->
        ChannelView(mContext).apply {
            setChannelName(navigateTag.name)
            // The entry exists because initData created one for every category before calling
            // this.
            setGridData(mContext, channelMap[navigateTag.name] as ArrayList<NavChannel?>)
            setUserAdapter(userAdapter)
            setUserGridView(userGridView)
            setEditColumnView(this@addNavigateTag)
            mChannelViewMap[navigateTag.name] = this

            val layoutParam = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParam.topMargin = this@addNavigateTag.context.resources.getDimensionPixelSize(R.dimen.dimen10)
            parentLayout.addView(this, layoutParam)
        }
    }
}

/**
 * The parent channel is always shown; otherwise types 1 and 2 give 1 and any other type, e.g. 3,
 * gives 0.
 */
private fun EditColumnViewX.buildShow(catalog: CatalogItem):Int {
    if (catalog.id == parentNid) {
        return 1;
    } else {
        return if (catalog.snavigate_type == 1 || catalog.snavigate_type == 2) 1 else 0
    }
}

fun EditColumnViewX.saveChannel() {
    // 删除旧数据,存入新数据
    dao.deleteAllChannel()
    val allList = ArrayList<NavChannel>()

    // Marking every user channel as shown means the next initData puts them back into the user
    // list.
    userAdapter.channelList.forEach {
        it.show = 1
    }
    allList.addAll(userAdapter.channelList)

    channelMap.forEach {
        allList.addAll(it.value)
    }

    // deleteAllChannel ran first, so the table ends up holding exactly this list.
    dao.insertChannel(*allList.toTypedArray())
}

fun EditColumnViewX.closeProcess() {
    // Saving runs off the main thread; post returns to the view's thread before the listener is
    // called.
    doAsync {
        saveChannel()
        val result = reultData
        post {
            mChangeListener.onChange(result)
        }
    }
}
