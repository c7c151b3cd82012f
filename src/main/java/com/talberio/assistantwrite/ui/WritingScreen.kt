package com.talberio.assistantwrite.ui

import android.os.Bundle
import android.widget.TextView
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R
import com.talberio.repository.util.DataBridge

/**
 * The writing screens in their plainest form: a titled page that names the writer (the spider
 * user the launcher handed on) and what the screen is for.
 */
abstract class WritingScreen(private val screenTitle: String) : BaseBackActivity() {
    override fun getLayoutResID(): Int = R.layout.creator_simple_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = screenTitle
        findViewById<TextView>(R.id.creator_screen_text).text = describe()
    }

    open fun describe(): String = "$screenTitle · 作者 ${DataBridge.spider_user_id}"
}

class AssistantPhotoGroupActivity : WritingScreen("发图集")

class AssistantVideoActivity : WritingScreen("发视频")

class DraftBoxActivity : WritingScreen("草稿箱") {
    override fun describe(): String =
        if (intent.getBooleanExtra("CONTROL_ARTICLE", false)) "文章管理 · 作者 ${DataBridge.spider_user_id}" else super.describe()
}
