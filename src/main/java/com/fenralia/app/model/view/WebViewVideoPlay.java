package com.fenralia.app.model.view;

/** Posted on the "WebViewVideoPlay" LiveEventBus channel when a video starts inside a web page. */
public class WebViewVideoPlay {
}
