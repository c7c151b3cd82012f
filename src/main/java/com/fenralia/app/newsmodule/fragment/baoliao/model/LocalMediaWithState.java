/*
 * Pairs a picked media file with a flag, false at first, that records whether it has been
 * uploaded.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model;

import com.luck.picture.lib.entity.LocalMedia;

/** A picked file with its upload state. */
public class LocalMediaWithState {
    public LocalMedia localMedia;
    public boolean uploaded;

    public LocalMediaWithState(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }
}
