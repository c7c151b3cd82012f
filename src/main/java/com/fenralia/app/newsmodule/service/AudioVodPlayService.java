package com.fenralia.app.newsmodule.service;

/** The on-demand audio player service; the screens stop it with Action 5. */
public class AudioVodPlayService extends AbsAudioPlayService {
}
