package com.fenralia.app.newsmodule.model;

/** The "all replies" heading between a comment and its replies. */
public class ReplyAllTag {
}
