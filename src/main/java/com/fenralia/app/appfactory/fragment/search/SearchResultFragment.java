/*
 * Shows paged search results for one keyword and search type, with load-more but no
 * pull-to-refresh. getInstance sets the keyword and maps the tab label to a type code. initView
 * then builds the invoker, the adapter and the footer listener, and asks for page 1. Each request
 * goes through getData to the invoker's searchByesList, whose reply comes back to onSuccess or
 * onError on this fragment. pageIndex is shared by those paths: page 1 replaces the list, later
 * pages append, and onError steps back after a failed later page.
 */
package com.fenralia.app.appfactory.fragment.search;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenralia.app.SdkRun;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.adaptor.SearchResultAdapter;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.model.SearchByesItemResult;
import com.fenralia.app.newsmodule.model.SearchByesitem;
import com.fenralia.app.newsmodule.model.SearchMsgReciver;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.SearchDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.pdmi.module_uar.bean.param.PageInfoBean;
import com.pdmi.module_uar.http.UarStatisticsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SearchResultFragment extends BaseFragment implements DataInvokeCallBack<SearchMsgReciver>, SearchDataInvoker.SearchByesCallback {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private SearchResultAdapter searchResultAdapter;

    private SearchDataInvoker invoker;

    private String keyWord;

    /**
     * perPage stays 10 for every request, and pageIndex is the page asked for last.
     */
    private int pageIndex = 1, perPage = 10;
    /**
     * Empty for the first tab label, a code for the other two, and null for any other label.
     */
    private String type;

    public static SearchResultFragment getInstance(String keyword, String tab) {
        SearchResultFragment resultFragment = new SearchResultFragment();
        resultFragment.keyWord = keyword;
        // A switch on a String needs a non-null tab, and an unlisted label leaves type null.
        switch (tab) {
            case "综合":
                resultFragment.type = "";
                break;
            case "图集":
                resultFragment.type = "2";
                break;
            case "视频":
                resultFragment.type = "5";
                break;
        }
        return resultFragment;
    }

    /**
     * Restarting at page 1 makes onSuccess clear the previous keyword's results instead of
     * appending to them, and the footer may page again.
     */
    public void updateKeyword(String keyword) {
        this.keyWord = keyword;
        pageIndex = 1;
        // refreshLayout is set in initView, so this can run only after the view is built.
        refreshLayout.setNoMoreData(false);
        getData(keyWord);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void initView() {
        loadingView = findViewById(R.id.mLoadingView);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);

        // The invoker takes this fragment as its callback and the stored user's mobile.
        invoker = new SearchDataInvoker(this, UserInfo.getUserInfo(getActivity()).mobile);
        showStateView("loading", false);
        // initRecycler must come before getData, which writes the keyword and type into the
        // adapter.
        initRecycler();
        initRefresh();

        getData(keyWord);
    }

    private void getData(String keyWord) {
        // An empty keyword sends nothing, so the loading state shown in initView stays up.
        if (!TextUtils.isEmpty(keyWord)) {
            // Called on every request, including each load-more page, not only the first.
            invoker.saveSeachData(keyWord);
            searchResultAdapter.keyWord = keyWord;
            searchResultAdapter.type = type;
            invoker.searchByesList(keyWord, type, pageIndex, perPage, this);
        }
    }

    private void initRefresh() {
        // Only the footer load-more is active, and a new keyword comes in through updateKeyword
        // instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so that onSuccess appends; for example, if page 1
                // holds 10 items and page 2 returns 10, the list grows to 20.
                pageIndex++;
                getData(keyWord);//获取搜索结果
            }
        });
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchResultAdapter = new SearchResultAdapter(R.layout.adaptor_search_result);
        searchResultAdapter.openLoadAnimation(1);
        searchResultAdapter.bindToRecyclerView(recyclerView);
        // The empty view shows an image from the server's no-content URL, with the bundled
        // no_content drawable also passed to FunKt.load.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_new, null);
        ImageView imageView = emptyView.findViewById(R.id.imageView);
        String url = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNoContent();
        Drawable def = getResources().getDrawable(R.drawable.no_content);
        FunKt.load(imageView, url, def);
        searchResultAdapter.setEmptyView(emptyView);
        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked search entry is copied into a fresh ArticleItem and opened through
                // the shared news opener by its type, with an empty CatalogItem.
                SearchByesitem searchByesitem = (SearchByesitem) adapter.getData().get(position);
                ArticleItem articleItem = new ArticleItem();
                if (searchByesitem != null) {
                    articleItem.setType(searchByesitem.type);
                    articleItem.setTitle(searchByesitem.title);
                    articleItem.setUrl(searchByesitem.url);
                    articleItem.setLogo(searchByesitem.logo);
                    articleItem.setId(searchByesitem.docId);
                    articleItem.setReferTarget(searchByesitem.ReferTarget);
                    articleItem.setCatalogId(searchByesitem.catalogId);

                    NewsItemClickUtils.OpenItemNewsHandle(getActivity(), searchByesitem.type, articleItem, new CatalogItem());

                    // A browse event is also reported only when the app's tenant id string is
                    // "sydst", and it is run as an SdkRun task.
                    if ("sydst".equals(getResources().getString(com.fenralia.app.newsmodule.R.string.tenantid))) {
                        PageInfoBean pageInfoBean = new PageInfoBean();
                        String channelId = "";
                        // channelId becomes the catalog id as text, and falls back to "0" only
                        // when that text is empty.
                        if (TextUtils.isEmpty(channelId)) {
                            channelId = channelId + articleItem.getCatalogId();
                        }
                        if (TextUtils.isEmpty(channelId)) {
                            channelId = "0";
                        }

                        pageInfoBean.setChannelId(channelId);
                        pageInfoBean.setContentId(articleItem.getId() + "");
                        pageInfoBean.setContentType(articleItem.getType());
                        pageInfoBean.setPubTime(searchByesitem.publishdate_format);
                        pageInfoBean.setTitle(articleItem.getTitle());
                        pageInfoBean.setUrl(articleItem.getUrl());
                        SdkRun.addTask(() -> UarStatisticsUtils.statisticsBrowseOpen(pageInfoBean, null));
                    }

                }
            }
        });
    }

    /**
     * Search results arrive through onSuccess and onError, so these two methods of the other
     * callback interface do nothing.
     */
    @Override
    public void fault(Object reciver) {

    }

    @Override
    public void success(SearchMsgReciver reciver) {

    }

    @Override
    public void onSuccess(SearchByesItemResult result) {
        closeStateView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (result != null) {
            // pageIndex 1 means a new keyword or the first load, so the old results are cleared
            // before the new ones go in.
            if (pageIndex == 1) {
                searchResultAdapter.getData().clear();
                searchResultAdapter.getData().addAll(result.data.getMeta());
            } else {
                searchResultAdapter.getData().addAll(result.data.getMeta());
            }
            // With no more results, the footer is marked done and stops paging until updateKeyword
            // resets it.
            if (result.haveMore()) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // A null result empties the list, so the adapter's empty view is shown.
            searchResultAdapter.getData().clear();
        }
        searchResultAdapter.notifyDataSetChanged();
    }

    /**
     * On error the indicators stop, the current list is left as it is, and a failed later page is
     * asked again on the next load-more.
     */
    @Override
    public void onError() {
        // For example, a failed page 3 sets pageIndex back to 2, so the next load-more asks for
        // page 3 again, while page 1 stays at 1.
        if (pageIndex > 1) pageIndex--;
        closeStateView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
