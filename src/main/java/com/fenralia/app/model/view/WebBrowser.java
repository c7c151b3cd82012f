package com.fenralia.app.model.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The app's web view. */
public class WebBrowser extends WebView {
    public WebBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page client of a web view shown in an activity. */
    public static class WebClient extends WebViewClient {
        protected final Activity activity;
        protected final WebView webView;

        public WebClient(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }
    }
}
