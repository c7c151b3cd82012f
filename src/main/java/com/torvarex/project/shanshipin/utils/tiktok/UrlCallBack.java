package com.torvarex.project.shanshipin.utils.tiktok;

/** Receives a video's play address once it is worked out ("" when the item has none). */
public interface UrlCallBack {
    void onFinalUrl(String url);
}
