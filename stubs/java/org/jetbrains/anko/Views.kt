// Stand-in for Anko's TextView.singleLine property (anko-sdk, not served by the registry).
package org.jetbrains.anko

import android.widget.TextView

var TextView.singleLine: Boolean
    get() = maxLines == 1
    set(value) = setSingleLine(value)
