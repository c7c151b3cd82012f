package com.fenralia.app.newsmodule.service;

/** The service that plays audio live streams and their replays. */
public class AudioLivePlayService extends AbsAudioPlayService {
}
