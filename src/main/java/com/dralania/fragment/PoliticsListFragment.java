/*
 * Shows a user's politics question titles in a paged, pull-to-refresh list. newInstance stores the
 * user in the arguments and sets the controller and catalog directly. initView reads the user id,
 * binds an ArrayAdapter to the shared titles list, wires refresh to reset the page and load-more
 * to advance it, then loads the first page. Each load asks the controller for the current page,
 * and its callback rebuilds or extends titles and settles the refresh layout and state view.
 */
package com.dralania.fragment;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralania.controller.PoliticsListController;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/** The politics list of a user: the titles of its questions, page by page. */
public class PoliticsListFragment extends BaseFragment {
    public PoliticsListController controller = new PoliticsListController();
    public CatalogItem catalogItem;
    public final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * This is the 1-based page number of the next request; refresh resets it to 1 and load-more
     * bumps it before load runs, so load always asks for this value.
     */
    private int page = 1;
    private String userId;

    public static PoliticsListFragment newInstance(String userId, String userName, boolean isSearch,
                                                   PoliticsListController controller, CatalogItem catalogItem) {
        PoliticsListFragment fragment = new PoliticsListFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putString("user_name", userName);
        args.putBoolean("is_search", isSearch);
        fragment.setArguments(args);
        fragment.controller = controller;
        fragment.catalogItem = catalogItem;
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_baserecyclerlist_view;
    }

    @Override
    public void initView() {
        userId = getArguments() != null ? getArguments().getString("user_id") : null;
        ListView listView = findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        SmartRefreshLayout refresh = findViewById(R.id.refreshLayout);
        refresh.setOnRefreshListener(r -> {
            page = 1;
            load(refresh);
        });
        refresh.setOnLoadMoreListener(r -> {
            page++;
            load(refresh);
        });
        load(refresh);
    }

    private void load(SmartRefreshLayout refresh) {
        controller.loadPage(userId, page, new DataInvokeCallBack<JSONObject>() {
            @Override
            public void success(JSONObject json) {
                // The reply can arrive after the fragment has left its activity, and stopping here
                // keeps it from touching the views or state view then.
                if (!isAdded()) return;
                refresh.finishRefresh();
                if (!json.getBooleanValue("state")) {
                    showStateView(TYPE_NET_NOT_GIVE_FORCE, false);
                    return;
                }
                JSONObject data = json.getJSONObject("data");
                // A first page replaces the list and later pages append to it, so a refresh does
                // not leave duplicate titles.
                if (page == 1) titles.clear();
                JSONArray meta = data.getJSONArray("meta");
                for (int i = 0; i < meta.size(); i++) titles.add(meta.getJSONObject(i).getString("title"));
                adapter.notifyDataSetChanged();
                // With page 3 and paging.lastPage 3, the footer is told there is no more data;
                // with page 2 it only stops its loading spinner.
                if (page >= data.getJSONObject("paging").getIntValue("lastPage")) refresh.finishLoadMoreWithNoMoreData();
                else refresh.finishLoadMore();
                // A successful reply that leaves no titles at all shows the no-content state
                // instead of an empty list.
                if (titles.isEmpty()) showStateView(TYPE_NO_CONTENT, false);
                else closeStateView();
            }

            @Override
            public void fault(Object data) {
                if (isAdded()) showStateView(TYPE_NET_NOT_GIVE_FORCE, false);
            }
        });
    }
}
