/*
 * Hosts MicroLiveWebViewFragment in a bare FragmentActivity and checks its web view through the
 * Robolectric shadow. The test covers the page it loads, the sort call it sends to the page as
 * JavaScript, and how its WebViewClient handles a link naming an article versus a link carrying
 * needToken.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.model.news.ArticleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MicroLiveWebViewFragmentTest {
    @Test
    public void showsThePageSortsItAndOpensArticleLinks() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MicroLiveWebViewFragment fragment = new MicroLiveWebViewFragment("http://127.0.0.1/live/1.html");
        // commitNow creates the fragment's view at once, so webview exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowWebView web = shadowOf(fragment.webview);
        assertEquals("http://127.0.0.1/live/1.html", web.getLastLoadedUrl());

        // The sort order is passed into the page's webViewListSort function as a javascript: URL.
        fragment.callOrderJS(1);
        assertEquals("javascript:webViewListSort(1)", web.getLastEvaluatedJavascript());

        // A link carrying articleid=401, here after a second ?, is intercepted and opens
        // ImageTextDetailActivity with an ArticleItem for id 401.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(fragment.webview, "http://127.0.0.1/a?x=1?articleid=401"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(401, ((ArticleItem) next.getParcelableExtra("data")).getId());

        // A needToken link is handed to an ACTION_VIEW intent; this call's return value is not
        // checked.
        web.getWebViewClient().shouldOverrideUrlLoading(fragment.webview, "http://127.0.0.1/page?needToken=1");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
