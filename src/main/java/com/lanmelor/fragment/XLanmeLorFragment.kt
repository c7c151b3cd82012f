/*
 * Shows one author menu entry as a paged article list with pull-to-refresh and load-more. initView
 * reads the menu item and user id from the fragment arguments, connects the adapter, list view and
 * refresh layout, then loads page 1. onRefresh and onLoadMore only move the shared pageIndex and
 * call loadData. loadData fetches that page and, on success, stamps each article with display
 * switches from the server config before replacing or extending the adapter rows. Responses and
 * errors both settle the refresh footer and can roll pageIndex back, and item clicks open articles
 * through NewsItemClickUtils.
 */
package com.lanmelor.fragment

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.core.os.bundleOf

import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.ShowSwitch
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.lanmelor.details.been.menu.AuthorMenuItem
import com.lanmelor.details.been.menufragmentlist.AuthorMenuItemResult2

import kotlinx.android.synthetic.main.fragment_baserecyclerlist_view.*

class XLanmeLorFragment : BaseFragment(), OnRefreshLoadMoreListener, PlayClickListener, AdapterView.OnItemClickListener {

    companion object {

        @JvmStatic
        @JvmOverloads
        fun newInstance(mentItem: AuthorMenuItem, user_id: String, isShanShiPinStyle: Boolean = false): XLanmeLorFragment {
            return XLanmeLorFragment().apply {
                arguments = bundleOf("data" to mentItem, "user_id" to user_id, "IS_SHANSHIPIN_STYLE" to isShanShiPinStyle)
            }


        }
    }

    // Assigned in initView; touching it earlier throws UninitializedPropertyAccessException.
    lateinit var adapter: NewsListItemStyleAdaptor;
    var menuItem: AuthorMenuItem? = null
    // Must be set before any response arrives, because setShowSwitch reads it for every article.
    lateinit var serverAppConfigInfo: AppFactoryGlobalConfig.ServerAppConfigInfo;
    var user_id: String? = null;
    var videoPlayerListenerUtil: VideoListPlayerUtil? = null;
    override fun getLayoutResID(): Int {
        return R.layout.fragment_baserecyclerlist_view;
    }

    override fun initView() {


        // Config and arguments are read before loadData so that the request and setShowSwitch have
        // their inputs.
        serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
        menuItem = arguments?.getParcelable("data")
        user_id = arguments?.getString("user_id", "");

        adapter = NewsListItemStyleAdaptor(requireContext(), this);
        // catalogItem is declared further down but is set when the fragment is constructed, so it
        // is ready here.
        adapter.catalogItem = catalogItem;
        videoPlayerListenerUtil = VideoListPlayerUtil(activity, listView)
        adapter.listView = listView
        listView.adapter = adapter;
        listView.onItemClickListener = this;

        refreshLayout.setOnRefreshLoadMoreListener(this);
        loadData();
    }

    // One empty CatalogItem is shared by the adapter and by every item click.
    val catalogItem = CatalogItem();

    protected var pageIndex = 1;
    protected var perPageSize = 15
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is raised before the request (a failed request lowers it again), and
        // onRefresh sets it back to 1.
        pageIndex++;
        loadData();
    }

    // Only a false value acts, stopping any video the list is playing; true changes nothing.
    fun isChecked(value: Boolean) {
        if (!value) {
            videoPlayerListenerUtil?.stopPlay()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1;
        loadData();
    }

    private fun loadData() {

       // The activity check keeps a late response from touching views after the fragment has
       // detached.
       val onNext : (AuthorMenuItemResult2)->Unit = {
            if (activity != null) {
                refreshLayout.finishRefresh()

                closeStateView()

                // The footer stops offering more once the current page equals the server's last
                // page, e.g. lastPage 3 after the third load. This runs before the isState check,
                // so it applies to every response; a failed one carries no data and no last page.
                if (pageIndex == it.data?.paging?.lastPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    refreshLayout.finishLoadMore()
                }

                if (it.isState) {
                    // Only menu type 1 carries an article list
                    when (menuItem?.type) {
                        1 -> {
                            // On page 1 the old rows are cleared first, so a refresh replaces the
                            // list. Later pages are appended, e.g. 15 rows after page 1 and 30
                            // after page 2.
                            if (pageIndex == 1) {
                                adapter.listContentData?.clear()
                            }
                            if (adapter.listContentData == null) {

                                // The first arriving page becomes the adapter's list as returned
                                // by setShowSwitch.
                                adapter.listContentData = setShowSwitch(it.data!!.meta.article
                                )
                            } else {
                                adapter.listContentData.addAll(
                                    setShowSwitch(
                                        it.data!!.meta.article))
                            }
                            adapter.notifyDataSetChanged()

                        }
                        2 -> {
                            Log.w("APPTAG", "no action")
                        }
                        3 -> {
                            Log.w("APPTAG", "no action")

                        }
                    }
                } else if (pageIndex > 1) {
                    // The failed page is asked again by the next load-more.
                    pageIndex--
                }
                // This runs even when isState is false, so a failed response with no rows already
                // loaded shows the no-content view. The list is still unset when no type-1 page
                // has arrived.
                if (adapter.listContentData.isNullOrEmpty()) {
                    showStateView(TYPE_NO_CONTENT, false)
                }
            }
        }
        // Unlike onNext, the page rollback and the network-state view run even when the activity
        // is gone.
        val onError:(Throwable)->Unit = {
            Log.w("APPTAG", it.message.toString())
            if (activity != null) {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }
            // The failed page is asked again by the next load-more.
            if (pageIndex > 1) {
                pageIndex--
            }

            showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
        }

        // The request carries the user id, menu id and current page. The scheduler transformer is
        // applied, then the body is parsed into AuthorMenuItemResult2 before onNext sees it.
        DataInvokeUtil.getLanmeLorApi().getAuthorMenuContent(user_id, menuItem?.id, pageIndex).compose(RxUtils.schedulersTransformer()).compose(
            TransUtils.fastJSonTransform(AuthorMenuItemResult2::class.java)
        ).subscribe(onNext,onError)

    }


    // Changes each article in place and returns the same list. A config flag shows its field only
    // when it equals 1, e.g. show_hit_count 0 or 2 leaves allowShowHitCount false.
    fun setShowSwitch(items: List<ArticleItem>): List<ArticleItem> {
        for (item in items) {
            item.mShowSwitch = ShowSwitch()
            item.mShowSwitch.allowShowHitCount = serverAppConfigInfo.show_hit_count == 1
            item.mShowSwitch.allowShowInteractionCount =
                serverAppConfigInfo.show_interaction_count == 1
            item.mShowSwitch.allowShowPublishDate = serverAppConfigInfo.show_publish_date == 1
            item.mShowSwitch.allowShowSource = serverAppConfigInfo.show_source == 1
            item.mShowSwitch.allowShowComment = serverAppConfigInfo.is_comment == 1
        }
        return items
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position indexes the adapter rows directly. The article's own type chooses how
        // NewsItemClickUtils opens it.
        var item =  adapter.getItem(position);
            NewsItemClickUtils.OpenItemNewsHandle(
                activity,
                item.type,
                item,
                catalogItem
            )
    }

    override fun onPlayIcoClick(rootView: View?, container: ViewGroup?, item: ArticleItem?) {

    }

}
