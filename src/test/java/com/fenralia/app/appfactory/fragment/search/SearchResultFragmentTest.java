/*
 * Checks the search result fragment against the stub CMS server, one fragment per keyword and tab.
 * The tests cover listing matches and keeping the keyword in the search history, filtering by tab
 * type while paging, retrying a page after the server was down, and the empty view when nothing
 * matches. Each fragment is added with commitNow so its views can be looked up right away.
 */
package com.fenralia.app.appfactory.fragment.search;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenralia.app.CmsServerRule;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.newsmodule.model.SearchByesitem;
import com.fenralia.app.newsmodule.utils.SearchDataInvoker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchResultFragmentTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * JUnit builds a new test instance for each test, so every test gets its own activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private RecyclerView show(String keyword, String tab) {
        SearchResultFragment fragment = SearchResultFragment.getInstance(keyword, tab);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.findViewById(R.id.recyclerView);
    }

    @SuppressWarnings("unchecked")
    private BaseQuickAdapter<SearchByesitem, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<SearchByesitem, ?>) list.getAdapter();
    }

    @Test
    public void listsTheMatchesSavesTheKeywordAndOpensAnItem() {
        RecyclerView list = show("地铁", "综合");
        waitUntil(() -> adapter(list).getData().size() == 3);
        assertEquals("地铁", new SearchDataInvoker(null, "").getHistory().get(0));

        // Laying the RecyclerView out creates its view holders; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aTabListsOnlyItsTypeAndLoadsMoreUntilTheLastPage() throws Exception {
        // Ten type-5 articles with ids 300 to 309 join the matching article already in the store,
        // giving 11 matches: a first page of 10 and a last page of 1.
        for (int i = 0; i < 10; i++) {
            JSONObject article = JSONObject.parseObject("{\"type\":5,\"title\":\"视频：地铁站点\",\"url\":\"http://news.test/v\"}");
            article.put("id", 300 + i);
            cms.server.store.getJSONArray("articles").add(article);
        }
        RecyclerView list = show("地铁", "视频");
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        waitUntil(() -> adapter(list).getData().size() == 10);
        // autoLoadMore returns true when a load starts; it returns false at the end because the
        // last page has been reached.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> adapter(list).getData().size() == 11);
        for (SearchByesitem item : adapter(list).getData()) assertEquals(5, item.type);
        assertFalse(refresh.autoLoadMore());

        ((SearchResultFragment) activity.getSupportFragmentManager().getFragments().get(0)).updateKeyword("视频");
        // Changing the keyword reloads from the first page, so the list is back to 10 items.
        waitUntil(() -> adapter(list).getData().size() == 10);
        // With the server stopped the load-more request fails, and the list keeps its 10 items
        // once loading ends.
        cms.server.stop();
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> !refresh.isLoading());
        // start(0) binds a free port, so the base URL property must be set again before the retry;
        // the retried page then brings 8 more items, 10 + 8 = 18.
        System.setProperty("cms.base.url", cms.server.start(0));
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> adapter(list).getData().size() == 18);
    }

    @Test
    public void noMatchShowsTheEmptyView() {
        RecyclerView list = show("无此内容", "图集");
        waitUntil(() -> activity.findViewById(R.id.mLoadingView).getVisibility() != android.view.View.VISIBLE);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // A single adapter item with empty data means the one row is the empty view, which holds
        // the image view.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(adapter(list).getData().isEmpty());
        assertNotNull(list.findViewById(R.id.imageView));
    }
}
