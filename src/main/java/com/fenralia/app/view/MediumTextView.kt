/*
 * Adds nothing to AppCompatTextView; @JvmOverloads generates the constructors that inflation and
 * code need.
 */
package com.fenralia.app.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class MediumTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr)
