// Stands in for DKPlayer's IRenderView (not served by Maven Central): the surface a video is drawn
// on, told the video's size.
package com.dueeeke.videoplayer.render;

import android.view.View;

public interface IRenderView {
    void setVideoSize(int videoWidth, int videoHeight);

    View getView();
}
