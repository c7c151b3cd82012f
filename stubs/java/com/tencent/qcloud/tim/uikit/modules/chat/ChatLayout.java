// Stand-in for the Tencent IM UI kit's chat view (not served here): an empty vertical layout.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.widget.LinearLayout;

public class ChatLayout extends LinearLayout {
    public ChatLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
