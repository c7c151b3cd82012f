// Stands in for DKPlayer's IControlComponent (not served by Maven Central): a view of a controller
// that follows the player's play state.
package com.dueeeke.videoplayer.controller;

import android.view.View;

public interface IControlComponent {
    View getView();

    void onPlayStateChanged(int playState);
}
