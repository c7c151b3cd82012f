/*
 * Shows a web page inside a fragment, loading the URL given to the constructor once the view is
 * built, or a later one passed to setContent. Every link the page tries to open is intercepted. It
 * is first offered to the CMS news handler and then to the SDK jump check. If neither takes it, it
 * is wrapped in an ArticleItem and opened through NewsItemClickUtils, so the WebView itself never
 * navigates. Pause, resume and destroy are forwarded to the WebView, and callOrderJS asks the
 * page's script to reorder its list. Because webview is lateinit, setContent, callOrderJS and the
 * lifecycle overrides all need initView to have run first.
 */
package com.fenralia.app.newsmodule.activity.microlive

import android.content.Context
import android.content.Intent
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView

import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.SDKNewsItemJump
import com.fenralia.app.model.utils.WebViewUtils
import com.fenralia.app.model.view.WebBrowser
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.WebViewLinkCMSNewsHandle

class MicroLiveWebViewFragment(var webContent: String? = null) : BaseFragment(), IMicroLiveX {

    override fun getLayoutResID(): Int {
        return R.layout.fragment_microlive_webfragment
    }

    /**
     * Assigned only in initView; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var webview: WebBrowser

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun initView() {
        webview = mRootView.findViewById(R.id.webview)
        with(webview) {
            isNestedScrollingEnabled = true
            settings.loadWithOverviewMode = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings.javaScriptEnabled = true
            settings.setGeolocationEnabled(true)
            settings.domStorageEnabled = true
            // The scale is in percent, so 25 opens the page at a quarter of its size.
            setInitialScale(25)
            settings.useWideViewPort = true
            setWebViewClient(object : WebBrowser.WebClient(activity, this) {
                // One CatalogItem is shared by every link this client intercepts and goes both to
                // the CMS handler and to the item opener.
                var catalogItem = CatalogItem()

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    Log.w("XXX", "shouldOverrideUrlLoading$url")
                    var url = url
                    // The rewritten URL, not the raw one, is what both handlers and the fallback
                    // item receive.
                    url = WebViewUtils.replaceDoubleQuesMark(url)
                    // The SDK check runs only when the CMS handler returns false, and the fallback
                    // runs only when both return false.
                    if (!WebViewLinkCMSNewsHandle.handleCMSNews(
                            url,
                            activity,
                            null,
                            catalogItem
                        ) && !SDKNewsItemJump.isMoreFunSDK(activity, url)
                    ) {
                        // The item is filled in only as far as OpenItemNewsHandle needs: type,
                        // URL, a blank title and comment flags.
                        val item = ArticleItem()
                        item.isComment = "0"
                        item.content = "APPTAG"
                        item.isLinkNews = false
                        item.type = 4
                        item.url = url
                        item.title = "  "
                        val needAutoTag = WebViewUtils.getNeedTokenTag(url)
                        val intent = Intent()
                        intent.putExtra(Intent.EXTRA_REFERRER, 1)
                        NewsItemClickUtils.OpenItemNewsHandle(
                            activity, item.type, item, this.catalogItem, intent,
                            needAutoTag,
                            false,
                            true
                        )
                    }
                    // True in every branch, so the WebView never loads a tapped link itself.
                    return true
                }
            })
            // Loaded after the client is installed, so links on the first page are intercepted as
            // well.
            webContent?.let { loadUrl(it) }
        }
    }

    /**
     * A null URL is ignored; otherwise the new page replaces the current one.
     */
    fun setContent(url: String?) {
        url?.let {
            webview.loadUrl(it)
        }
    }

    override fun onPause() {
        super.onPause()
        webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        webview.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Loading is stopped before destroy; the WebView must not be used after this.
        webview.stopLoading()
        webview.destroy()
    }

    fun callOrderJS(index: Int) {
        // The page must define webViewListSort; the result callback is null, so any return value
        // is dropped.
        webview.evaluateJavascript("javascript:webViewListSort($index)",null)
    }
}
