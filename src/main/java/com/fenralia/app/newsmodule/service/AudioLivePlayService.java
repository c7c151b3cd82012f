package com.fenralia.app.newsmodule.service;

/** The service that plays a live audio channel. */
public class AudioLivePlayService extends AbsAudioPlayService {
}
