package com.lanmelor.event;

/** Sticky EventBus event: the login state behind the followed-accounts notes changed. */
public class LanmeLorNoteLogin {
}
