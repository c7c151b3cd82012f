package com.torvarex.project.shanshipin.bean;

/** Posted on the EventBus to close the personal pages (account settings) that are open. */
public class OnClosePersonalPage {
}
