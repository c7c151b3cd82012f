package com.talberio.tools

import com.talberio.assistantwrite.ui.WritingScreen

/** The article editor in its plainest form. */
class EditorActivity : WritingScreen("写文章")
