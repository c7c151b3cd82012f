package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

/** A CMS style part that looks up its views once inflated. */
public interface ICMSStyleView {
    void getView();
}
