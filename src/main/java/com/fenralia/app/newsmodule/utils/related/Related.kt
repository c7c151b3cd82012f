/*
 * Builds the related-content area under an article by requesting its components one at a time and
 * appending a view for each one that loads. addComponentList fills the shared queue and starts the
 * chain with the first item. getComponentDetail picks a request by widget code. Its success and
 * fault callbacks both poll the next item and call getComponentDetail again, so requests run in
 * list order and only one is in flight per chain. Widgets 1004, 1005, 1011 and 1012 use a
 * comment-list request that renders a RelatedComment. Every other widget uses an article-list
 * request, and only 1001, 1002 and 1003 add a view there.
 */
package com.fenralia.app.newsmodule.utils.related

import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.kt.TypeX
import com.fenralia.app.newsmodule.model.CommentListDataReciver
import com.fenralia.app.newsmodule.utils.ComponentRelativeInvoker
import com.fenralia.app.user.model.UserInfo

import java.util.LinkedList
import java.util.Queue

/**
 * A second call to addComponentList clears the first call's queue and starts a new one. Callbacks
 * still pending from the first call then find their own queue empty and stop.
 */
object RelatedKt {
    /**
     * Widget codes compared against componentItem.widget to choose the request and the view; 1004
     * and 1005 are also compared against componentItem.type in the article-list path.
     */
    const val R1001 = 1001//相关文章
    const val R1002 = 1002//相关看点
    const val R1003 = 1003//相关事件
    const val R1004 = 1004//留言
    const val R1005 = 1005//用户上传图片
    const val R1011 = 1011//聊一聊
    const val R1012 = 1012//相关频道


    /**
     * Holds the most recent comment-list invoker; each comment-type component overwrites it.
     */
    private var componentRelativeInvoker: ComponentRelativeInvoker? = null
    /**
     * Holds the most recent article-list invoker; each other component overwrites it.
     */
    private var invoker: ComponentRelativeInvoker? = null

    //组件依次请求：上一个完成（成功或失败）后再取下一个
    var queue: Queue<ComponentItem> = LinkedList()
    /**
     * Entry point for a new chain; null or empty components add nothing to the container.
     */
    fun addComponentList(
        container: ViewGroup,
        article: ArticleItem,
        components: List<ComponentItem>?,
        fragmentManager: FragmentManager,
        source: Int,
        vararg args: Any?
    ) {
        // Clearing before replacing is what empties the queue a pending callback captured;
        // assigning a new list alone would leave the old chain able to continue.
        queue.clear()
        queue = LinkedList()
        if (components != null) {
            queue.addAll(components)
        }
        // Polling removes the head, so getComponentDetail gets an item that is no longer queued;
        // an empty queue gives null and no request is made.
        val poll = queue.poll()
        if (poll != null) {
            getComponentDetail(container, article, poll, fragmentManager, source, args)
        }
    }


    /**
     * Requests one component and, once it finishes, continues with the next queued item; callers
     * pass an item already removed from the queue.
     */
    fun getComponentDetail(
        container: ViewGroup,
        article: ArticleItem,
        componentItem: ComponentItem,
        fragmentManager: FragmentManager,
        source: Int,
        vararg args: Any?
    ) {
        // The callbacks below poll the queue of the call that started this chain.
        val queue = this.queue
        // For example, widget 1011 takes this comment path, while widget 1001 skips it and uses
        // the article-list request below.
        if (componentItem.widget == R1004 || componentItem.widget == R1005 || componentItem.widget == R1011 || componentItem.widget == R1012) {
            componentRelativeInvoker = ComponentRelativeInvoker<CommentListDataReciver>(
                object : DataInvokeCallBack<CommentListDataReciver> {
                    override fun success(data: CommentListDataReciver) {
                        val relatedComment = RelatedComment(container.context)
                        relatedComment.setBaseData(article, componentItem, source)
                        relatedComment.bindData(data, fragmentManager)
                        container.addView(relatedComment)

                        val poll = queue.poll()
                        if (poll != null) {
                            getComponentDetail(
                                container,
                                article,
                                poll,
                                fragmentManager,
                                source,
                                args
                            )
                        }
                    }

                    override fun fault(err: Any?) {
                        val poll = queue.poll()
                        if (poll != null) {
                            getComponentDetail(
                                container,
                                article,
                                poll,
                                fragmentManager,
                                source,
                                args
                            )
                        }

                    }
                })

            // The user id is sent only when logged in, else an empty string, and vid only for
            // video articles, else an empty string; 1 and componentItem.page are passed as given.
            componentRelativeInvoker?.getContentComponent(
                componentItem.id.toString(),
                article.id.toString(), if (
                    UserInfo.isLogin(container.context)
                ) UserInfo.getUserInfo(container.context).userid else "",
                if (TypeX.NEWS.VIDEO == article.type) article.vid else "",
                1,
                componentItem.page,
                source,
                CommentListDataReciver()
            )

            // Returning here stops the same component from also being requested through the
            // article-list invoker.
            return
        }

        invoker = ComponentRelativeInvoker<ArticleListData>(object :
            DataInvokeCallBack<ArticleListData> {
            override fun success(data: ArticleListData) {
                // A widget other than 1001, 1002 or 1003 adds no view here but still advances the
                // queue below.
                when (componentItem.widget) {
                    R1001 -> {
                        /**
                         * 相关文章
                         */
                        val related1001 = Related1001(container.context)
                        related1001.setBaseData(article, componentItem, source)
                        related1001.bindData(data)
                        container.addView(related1001)
                    }
                    R1002 -> {
                        /**
                         * 相关看点
                         */
                        val related1002 = Related1002(container.context)
                        related1002.setBaseData(article, componentItem, source)
                        related1002.bindData(data)
                        container.addView(related1002)
                    }
                    R1003 -> {
                        /**
                         * 相关事件
                         */
                        val related1003 = Related1003(container.context)
                        related1003.setBaseData(article, componentItem, source)
                        related1003.bindData(data)
                        container.addView(related1003)
                    }
                }

                // Advancing after the view is added keeps views in the same order as the component
                // list.
                val poll = queue.poll()
                if (poll != null) {
                    getComponentDetail(container, article, poll, fragmentManager, source, args)
                }
            }

            // A failed component adds no view, but the chain still moves on so later components
            // load.
            override fun fault(err: Any?) {
                val poll = queue.poll()
                if (poll != null) {
                    getComponentDetail(container, article, poll, fragmentManager, source, args)
                }
            }
        })

        // This test reads componentItem.type, not widget: with type 1004 or 1005 and a logged-in
        // user the user id is sent, otherwise null.
        if ((componentItem.type == R1004 || componentItem.type == R1005) && UserInfo.isLogin(container.context)
        ) {

            invoker?.getContentComponent(
                componentItem.id.toString(), article.id.toString(),
                UserInfo.getUserInfo(container.context).userid, null, source, 0, 0
            )
        } else {
            invoker?.getContentComponent(
                componentItem.id.toString(),
                article.id.toString(),
                null,
                null,
                source,
                0,
                0
            )
        }
    }
}
