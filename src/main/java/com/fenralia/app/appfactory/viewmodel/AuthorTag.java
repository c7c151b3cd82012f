package com.fenralia.app.appfactory.viewmodel;

/** A creator tag the verification form offers. */
public class AuthorTag {
    public String authorTagId;
    public String authorTagName;
}
