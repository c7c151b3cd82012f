/*
 * Robolectric tests that drive the media author screen against a stub CMS server, then check what
 * it shows, which screen it starts next and what the server store holds. Each test starts the
 * activity with an author id and uses waitUntil to wait for asynchronous loads. It then clicks
 * views and asserts on text, visibility and the next started intent. The helpers open, listTab and
 * login build that shared setup. Some tests add records to cms.server.store before opening the
 * screen so the first load sees them; others swap server routes mid-test to make requests fail,
 * then register the working routes again.
 */
package com.lanmelor.details;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dralania.activity.PoliticsListActivity;
import com.dralania.fragment.PoliticsListFragment;
import com.fenralia.app.CmsServerRule;
import com.fenralia.cmsstub.AuthorRoutes;
import com.fenralia.cmsstub.CmsServer;
import com.fenralia.app.appfactory.activity.sign.LoginActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.ArticleDetailActivity;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.utils.SpiderAttention;
import com.fenralia.app.newsmodule.view.NewInfoView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.activity.ZiMenTiMenuItemActivity;
import com.lanmelor.details.been.menu.AuthorMenuItem;
import com.lanmelor.fragment.XLanmeLorFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.news.CatalogItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.FragmentActivity;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MediaAuthorDetailActivityTest {
    /**
     * JUnit makes a fresh test object for each test method, so every test gets its own rule; tests
     * reach the stub through cms.server to seed records, replace routes and count stored rows.
     */
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * Builds and starts the screen for the author, then waits for the header data and exactly two
     * tab fragments; with the seeded author a1 those are the article list and the politics list. A
     * test that adds a third top tab cannot use this helper, because the size check would never
     * hold.
     */
    private MediaAuthorDetailActivity open(String authorId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaAuthorDetailActivity.class)
                .putExtra("author_id", authorId);
        MediaAuthorDetailActivity activity = Robolectric.buildActivity(MediaAuthorDetailActivity.class, intent).setup().get();
        // The header and tabs arrive asynchronously from the stub, so reading views before this
        // wait would see empty text or a missing fragment.
        waitUntil(() -> activity.numberInfo != null && activity.frags.size() == 2);
        return activity;
    }

    private Intent next(MediaAuthorDetailActivity activity) {
        // The shadow hands out started intents in order and drops each one it returns, so every
        // call gives the start that followed the previous call.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs the reader in at the server, as the login screen does, and keeps the answer. */
    private void login(Context context) throws Exception {
        // The path is appended without a leading slash, so the base URL the rule puts in this
        // system property must end with one.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("cms.base.url") + "api/user/login").openConnection();
        // Writing a body to a connection with output enabled sends the request as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("account=reader&password=secret".getBytes(StandardCharsets.UTF_8));
        }
        // Only data.meta of the reply is saved as the user, the same shape the app stores after a
        // real login; an error status makes getInputStream throw, so a refused login fails the
        // test.
        JSONObject meta = JSONObject.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("data").getJSONObject("meta");
        UserInfo.saveUserInfo(meta.toJSONString(), context);
    }

    private XLanmeLorFragment listTab(MediaAuthorDetailActivity activity) {
        // The first tab is the article list; the wait for at least one row lets callers read the
        // adapter straight away.
        XLanmeLorFragment tab = (XLanmeLorFragment) activity.frags.get(0);
        waitUntil(() -> tab.adapter.getCount() > 0);
        return tab;
    }

    @Test
    public void showsHeaderTabsAndBottomMenus() {
        MediaAuthorDetailActivity activity = open("a1");
        // The seed starts author a1 with one follower, which later tests raise to 2 and lower back
        // to 1.
        assertEquals("城市日报", ((TextView) activity.findViewById(R.id.authorName)).getText().toString());
        assertEquals("1 粉丝", ((TextView) activity.findViewById(R.id.authorFans)).getText().toString());
        assertEquals("文章", activity.viewPager.getAdapter().getPageTitle(0));
        PoliticsListFragment politics = (PoliticsListFragment) activity.frags.get(1);
        // The politics tab loads on its own, so the test waits for both seeded titles before
        // reading the first.
        waitUntil(() -> politics.titles.size() == 2);
        assertEquals("路灯何时修好", politics.titles.get(0));

        ViewGroup bottom = activity.findViewById(R.id.bottomMenu);
        assertEquals(2, bottom.getChildCount());
        assertEquals("服务大厅", ((TextView) ((ViewGroup) bottom.getChildAt(0)).getChildAt(0)).getText().toString());
        // Each bottom menu view is the key of its popup in popMenuMap, so the popup is looked up
        // by the view that was clicked.
        bottom.getChildAt(0).performClick();
        PopupWindow pop = activity.popMenuMap.get(bottom.getChildAt(0));
        assertTrue(pop.isShowing());
        ListView items = pop.getContentView().findViewById(R.id.listview);
        // Entry 0 of the 服务大厅 submenu is the column item m3; it travels as the parcelable "data"
        // extra to ZiMenTiMenuItemActivity, which lists its single article.
        items.performItemClick(null, 0, 0);
        Intent menuPage = next(activity);
        assertEquals(ZiMenTiMenuItemActivity.class.getName(), menuPage.getComponent().getClassName());
        assertEquals("m3", ((AuthorMenuItem) menuPage.getParcelableExtra("data")).id);
        ZiMenTiMenuItemActivity column = Robolectric.buildActivity(ZiMenTiMenuItemActivity.class, menuPage).setup().get();
        ListView columnList = column.findViewById(R.id.listView);
        waitUntil(() -> columnList.getAdapter().getCount() == 1);
        assertEquals("专栏文章", ((ArticleItem) columnList.getAdapter().getItem(0)).title);

        // The same items list view is clicked again, so this relies on the popup for this bottom
        // view being shown again rather than rebuilt with a new list.
        bottom.getChildAt(0).performClick();
        // Entry 1 is a link item; it opens the article page with its address shown in articleUrl
        // instead of a column list.
        items.performItemClick(null, 1, 1);
        Intent link = next(activity);
        assertEquals(ArticleDetailActivity.class.getName(), link.getComponent().getClassName());
        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, link).setup().get();
        TextView url = page.findViewById(R.id.articleUrl);
        assertTrue(url.isShown());
        assertEquals("http://example.org/a1", url.getText().toString());

        // The second bottom menu has no submenu, so a click starts the politics list directly
        // without a popup.
        bottom.getChildAt(1).performClick();
        assertEquals(PoliticsListActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void theOverlayClosesAReopenedSubmenu() {
        // Appends a third bottom menu with one child before the screen opens, so bottomMenu gets
        // children 0 to 2 and index 2 has its own popup.
        cms.server.store.getJSONArray("authorMenus").add(JSONObject.parseObject(
                "{\"authorId\":\"a1\",\"position\":\"bottom\",\"id\":\"b3\",\"name\":\"互动\",\"type\":0,"
                        + "\"children\":[{\"id\":\"m6\",\"name\":\"专栏\",\"type\":1,\"children\":[]}]}"));
        MediaAuthorDetailActivity activity = open("a1");
        ViewGroup bottom = activity.findViewById(R.id.bottomMenu);
        View overlay = activity.findViewById(R.id.menuPopBg);
        // Opens and closes menu 0, then menu 2, through the shared overlay, then reopens menu 0.
        // The overlay must close whichever popup is open now, not the one it closed last, and then
        // hide itself.
        bottom.getChildAt(0).performClick();
        overlay.performClick();
        bottom.getChildAt(2).performClick();
        overlay.performClick();
        bottom.getChildAt(0).performClick();
        assertTrue(activity.popMenuMap.get(bottom.getChildAt(0)).isShowing());
        overlay.performClick();
        assertFalse(activity.popMenuMap.get(bottom.getChildAt(0)).isShowing());
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void listTabPagesLaysRowsOutByTypeAndOpensArticles() {
        // Writes the display settings before the screen opens, so rows show the publish date and
        // hide the source; commit writes synchronously, so the value is in place before the list
        // binds.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_server_config", 0).edit()
                .putString("config", "{\"show_publish_date\":1,\"show_source\":0}").commit();
        MediaAuthorDetailActivity activity = open("a1");
        XLanmeLorFragment tab = listTab(activity);
        NewsListItemStyleAdaptor adapter = tab.adapter;
        // The first page gives 15 rows. One load-more adds the two rows of page two (17). A second
        // request is refused, which shows paging stopped. A refresh reloads page one and replaces
        // the list, back to 15.
        assertEquals(15, adapter.getCount());
        SmartRefreshLayout refresh = tab.requireView().findViewById(R.id.refreshLayout);
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> adapter.getCount() == 17);
        assertFalse(refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        waitUntil(() -> adapter.getCount() == 15);

        ListView list = tab.requireView().findViewById(R.id.listView);
        // Rows are built through getView with no recycled view, so each binds from scratch. Row 1
        // is a picture set whose tip reads 3图; row 0 is a plain row whose tip is gone. Hit counts
        // stay hidden even though the settings do not mention them.
        View groupRow = adapter.getView(1, null, list);
        TextView tip = groupRow.findViewById(R.id.tvNewsTip);
        assertEquals("3图", tip.getText().toString());
        View textRow = adapter.getView(0, null, list);
        assertEquals("城市新闻 1", ((TextView) textRow.findViewById(R.id.newsTitle)).getText().toString());
        assertEquals(View.GONE, textRow.findViewById(R.id.tvNewsTip).getVisibility());
        NewInfoView info = textRow.findViewById(R.id.infoView);
        assertEquals(View.VISIBLE, info.getDateTV().getVisibility());
        assertEquals(View.GONE, info.getSourceTV().getVisibility());
        assertEquals(View.GONE, info.getHitTv().getVisibility());

        // Position 3 opens the fourth article, 城市新闻 4, so the list has no header row shifting
        // positions; the article travels as the parcelable "article" extra.
        list.performItemClick(textRow, 3, 3);
        Intent article = next(activity);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("城市新闻 4", ((ArticleItem) article.getParcelableExtra("article")).title);
    }

    @Test
    public void failedPagesEndTheSpinnerAndAreAskedAgain() {
        XLanmeLorFragment tab = listTab(open("a1"));
        SmartRefreshLayout refresh = tab.requireView().findViewById(R.id.refreshLayout);
        // While this handler throws, every page request fails; the spinner must still stop each
        // time.
        cms.server.route("/api/author/menu/content", p -> { throw new IllegalStateException("down"); });
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> !refresh.isLoading());
        // The second failure is an error answer with status 500, which must end loading the same
        // way and must not leave the loading view over the list.
        cms.server.route("/api/author/menu/content", p -> CmsServer.fail(500, "忙"));
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> !refresh.isLoading());
        assertFalse(tab.requireView().findViewById(R.id.mLoadingView).isShown());
        // Registering the author routes puts the working handlers back for the retry.
        AuthorRoutes.register(cms.server);
        assertTrue(refresh.autoLoadMore());
        // 17 is 15 plus the two rows of page two, so the failed attempts did not move the page
        // number past the page they never got.
        waitUntil(() -> tab.adapter.getCount() == 17);
    }

    @Test
    public void aLinkTabShowsNoContent() {
        // A top menu of type 3 becomes a third tab with no list of its own; it must end on the
        // no-content state rather than keep loading.
        cms.server.store.getJSONArray("authorMenus").add(JSONObject.parseObject(
                "{\"authorId\":\"a1\",\"position\":\"top\",\"id\":\"m5\",\"name\":\"官网\",\"type\":3,\"children\":[]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaAuthorDetailActivity.class).putExtra("author_id", "a1");
        MediaAuthorDetailActivity activity = Robolectric.buildActivity(MediaAuthorDetailActivity.class, intent).setup().get();
        // The helper open waits for exactly two tabs, so this test builds the screen itself and
        // also waits for the third fragment's view before searching it.
        waitUntil(() -> activity.frags.size() == 3 && activity.frags.get(2).getView() != null);
        TextView state = activity.frags.get(2).requireView().findViewById(R.id.loading_text);
        waitUntil(state::isShown);
        assertEquals(activity.getString(R.string.state_no_content), state.getText().toString());
    }

    @Test
    public void recycledRowsHaveTheirItemsLayoutAndTitle() {
        ListView list = listTab(open("a1")).requireView().findViewById(R.id.listView);
        // For each possible first position, the list is scrolled and laid out again, so rows are
        // recycled between passes. Each visible row's title must end with its own item's title;
        // endsWith and trim allow text the row puts before the title.
        for (int first = 0; first < list.getCount(); first++) {
            list.setSelection(first);
            // Without this explicit measure and layout the ListView would create no child rows to
            // check.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 400);
            for (int i = 0; i < list.getChildCount(); i++) {
                ArticleItem item = (ArticleItem) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
                TextView title = list.getChildAt(i).findViewById(R.id.newsTitle);
                assertTrue(title.getText().toString().trim().endsWith(item.title));
            }
        }
    }

    @Test
    public void headerFollowNeedsLoginThenTogglesAtServerAndUpdatesRows() throws Exception {
        MediaAuthorDetailActivity activity = open("a1");
        TextView follow = activity.findViewById(R.id.attentionBtn);
        // Tapping follow while logged out only starts the login screen.
        follow.performClick();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());

        login(activity);
        XLanmeLorFragment tab = listTab(activity);
        List<SpiderAttention> states = new ArrayList<>();
        // observeForever records every attention state posted for author a1 without needing a
        // lifecycle owner.
        LiveEventBus.get("SPIDER_USER_ATTENTION" + "a1", SpiderAttention.class).observeForever(states::add);
        // The login event makes the screen ask the server for the reader's follow state; the one
        // posted value 0 means the reader does not follow a1 yet.
        EventBus.getDefault().post(new LoginEvent());
        waitUntil(() -> states.size() == 1);
        assertEquals(0, states.get(0).getAttention());
        follow.performClick();
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        // The seed already holds one follow of a1, so following adds the second, and the fan count
        // follows the server count.
        assertEquals(2, cms.server.filter("follows", "authorId", "a1").size());
        assertEquals("2 粉丝", ((TextView) activity.findViewById(R.id.authorFans)).getText().toString());
        // Every loaded row is by a1, so each row's author flag must change along with the header
        // button.
        for (ArticleItem item : tab.adapter.getListContentData()) assertEquals(1, item.spider_user.isAttention);

        follow.performClick();
        waitUntil(() -> "+ 关注".equals(follow.getText().toString()));
        assertEquals(1, cms.server.filter("follows", "authorId", "a1").size());
        assertEquals(0, tab.adapter.getItem(0).spider_user.isAttention);
    }

    @Test
    public void rowFollowControlNeedsLoginThenUpdatesEveryRowOfTheAuthor() throws Exception {
        MediaAuthorDetailActivity activity = open("a1");
        CatalogItem spiders = new CatalogItem();
        spiders.catalog_type = "37";
        // Catalog type "37" makes rows show the author block with its own follow control, checked
        // through listSpider's visibility.
        NewsListItemStyleAdaptor adapter = new NewsListItemStyleAdaptor(activity, spiders);
        adapter.setListContentData(listTab(activity).adapter.getListContentData());
        ListView list = new ListView(activity);
        View first = adapter.getView(0, null, list);
        // Rows 0 and 2 both belong to a1; a click on row 0's control must also relabel row 2 and
        // the header button.
        View second = adapter.getView(2, null, list);
        TextView control = first.findViewById(R.id.spiderAttention);
        assertEquals(View.VISIBLE, first.findViewById(R.id.listSpider).getVisibility());
        control.performClick();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());

        login(activity);
        control.performClick();
        TextView other = second.findViewById(R.id.spiderAttention);
        waitUntil(() -> "已关注".equals(other.getText().toString()));
        assertEquals(2, cms.server.filter("follows", "authorId", "a1").size());
        assertEquals("已关注", ((TextView) activity.findViewById(R.id.attentionBtn)).getText().toString());
    }

    @Test
    public void rowsOfEveryTypeAndCmsStyleAreBound() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsListItemStyleAdaptor adapter = new NewsListItemStyleAdaptor(activity, new CatalogItem());
        List<ArticleItem> items = new ArrayList<>();
        // Each of these item types must bind its title into newsTitle; the styled item placed
        // after them, at index 12, is read separately.
        int[] types = {1, 2, 3, 4, 5, 8, 10, 11, 15, 17, 19, 21};
        for (int type : types) {
            ArticleItem item = new ArticleItem();
            item.type = type;
            item.title = "T" + type;
            items.add(item);
        }
        ArticleItem styled = new ArticleItem();
        styled.type = 3;
        styled.title = "big";
        styled.cmsCustomStyle = new ArticleItem.CmsCustomStyle();
        styled.cmsCustomStyle.type = 1;
        // The image path points at a local port, so the row tries no outside host while binding.
        styled.cmsCustomStyle.imgPath.add("http://127.0.0.1:1/a.png");
        items.add(styled);
        adapter.setListContentData(items);
        ListView list = new ListView(activity);
        for (int i = 0; i < types.length; i++) {
            TextView title = adapter.getView(i, null, list).findViewById(R.id.newsTitle);
            assertTrue(title.getText().toString().trim().endsWith("T" + types[i]));
        }
        // A type 3 item whose custom style has type 1 uses the large layout, which shows its title
        // in newsTitle2 instead of newsTitle.
        TextView big = adapter.getView(types.length, null, list).findViewById(R.id.newsTitle2);
        assertEquals("big", big.getText().toString());
    }

    private static ArticleItem item(int type, String title, int cmsType) {
        ArticleItem item = new ArticleItem();
        item.type = type;
        item.title = title;
        // A cmsType of 0 or less leaves cmsCustomStyle null, so the row uses the plain layout for
        // its type.
        if (cmsType > 0) {
            item.cmsCustomStyle = new ArticleItem.CmsCustomStyle();
            item.cmsCustomStyle.type = cmsType;
        }
        return item;
    }

    @Test
    public void recycledRowsShowOnlyTheirNewItem() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = new ListView(activity);
        NewsListItemStyleAdaptor adapter = new NewsListItemStyleAdaptor(activity, new CatalogItem());
        adapter.setListContentData(List.of(item(3, "video", 1), item(10, "still", 1), item(21, "drama A", 0)));
        View live = adapter.getView(0, null, list);
        assertTrue(live.findViewById(R.id.itemIcon).hasOnClickListeners());
        // Passing live as the recycled view binds item 1 into the same view objects; the icon
        // listener left by the video row must be cleared.
        adapter.getView(1, live, list);
        assertFalse(live.findViewById(R.id.itemIcon).hasOnClickListeners());

        View drama = adapter.getView(2, null, list);
        // New data is set before rebinding the old drama row, so a stale title would show drama A
        // instead of drama B.
        adapter.setListContentData(List.of(item(21, "drama B", 0)));
        adapter.getView(0, drama, list);
        assertTrue(((TextView) drama.findViewById(R.id.newsTitle)).getText().toString().endsWith("drama B"));

        CatalogItem spiders = new CatalogItem();
        spiders.catalog_type = "37";
        NewsListItemStyleAdaptor spiderRows = new NewsListItemStyleAdaptor(activity, spiders);
        List<ArticleItem> authors = List.of(item(1, "followed", 0), item(1, "other", 0));
        for (ArticleItem author : authors) author.spider_user = new ArticleItem.SpiderUser();
        authors.get(0).spider_user.isAttention = 1;
        spiderRows.setListContentData(authors);
        View row = spiderRows.getView(0, null, list);
        TextView follow = row.findViewById(R.id.spiderAttention);
        // The follow control's selected state shows isAttention; reusing the row for the
        // unfollowed author must clear it.
        assertTrue(follow.isSelected());
        spiderRows.getView(1, row, list);
        assertFalse(follow.isSelected());
    }

    @Test
    public void emptyMenuShowsNoContentAndAStaleLoginIsRefused() {
        AuthorMenuItem empty = new AuthorMenuItem();
        empty.id = "none";
        empty.name = "空";
        empty.type = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZiMenTiMenuItemActivity.class)
                .putExtra("data", (android.os.Parcelable) empty).putExtra("user_id", "a1");
        ZiMenTiMenuItemActivity column = Robolectric.buildActivity(ZiMenTiMenuItemActivity.class, intent).setup().get();
        TextView state = column.findViewById(R.id.loading_text);
        waitUntil(() -> state.isShown());
        assertEquals(column.getString(R.string.state_no_content), state.getText().toString());

        MediaAuthorDetailActivity activity = open("a1");
        // Replaces the login with tokens the stub does not accept; the follow tap must end in the
        // login prompt and leave the one seeded follow.
        UserInfo.saveUserInfo("{\"userid\":\"1\",\"token\":\"old\",\"cmsAccessToken\":\"old\"}", activity);
        activity.findViewById(R.id.attentionBtn).performClick();
        waitUntil(() -> "请先登录".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals(1, cms.server.filter("follows", "authorId", "a1").size());
    }
}
