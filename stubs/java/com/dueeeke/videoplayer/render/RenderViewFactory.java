// Stands in for DKPlayer's RenderViewFactory (not served by Maven Central): makes a VideoView's
// render view.
package com.dueeeke.videoplayer.render;

import android.content.Context;

public abstract class RenderViewFactory {
    public abstract IRenderView createRenderView(Context context);
}
