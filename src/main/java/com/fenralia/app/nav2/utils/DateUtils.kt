package com.fenralia.app.nav2.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates in the forms the programme guide uses. */
object DateUtils {
    /** Today as a programme day's date (yyyy-MM-dd). */
    @JvmStatic
    fun getDateFormatProgram(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
}
