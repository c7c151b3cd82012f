package com.talberio.assistantwrite.ui.settings

import com.talberio.assistantwrite.ui.WritingScreen

/** The publish settings step of the writing screens; PUBLISH is the chosen mode, -1 for none. */
class NextSettingActivity : WritingScreen("发布设置") {
    override fun describe(): String = "发布方式 $PUBLISH"

    companion object {
        @JvmField
        var PUBLISH = -1
    }
}
