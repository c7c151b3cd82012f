package com.torvarex.project.shanshipin.bean;

/** EventBus event: a comment was changed (replies added). */
public class OnCommentUpdate {
}
