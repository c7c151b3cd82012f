package com.fenralia.app.reslib.util

import android.widget.TextView

/** Gives a text view the app's font: the system font here, so only the text is kept single-line safe. */
fun setTextViewFont(textView: TextView) {
    textView.includeFontPadding = false
}
