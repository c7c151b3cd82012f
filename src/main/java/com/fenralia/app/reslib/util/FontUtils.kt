package com.fenralia.app.reslib.util

import android.widget.TextView

/** Gives a text view the app's font. No font file ships here, so the system font stays; the extra font padding is dropped. */
fun setTextViewFont(textView: TextView) {
    textView.includeFontPadding = false
}
