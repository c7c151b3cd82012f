package com.torvarex.project.shanshipin.bean;

/** EventBus event: a comment was removed. */
public class OnCommentRemove {
}
