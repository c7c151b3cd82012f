/*
 * Wires a screen's title bar when it is constructed: the back view finishes the activity, the
 * title and the right-hand text are filled in, and that text gets the given click listener. The
 * activity's layout must contain blackView, title and save.
 */
package com.fenralia.app.appfactory.utils

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.fenralia.app.appfactory.R

class SimpleTitleUtil(val activity: Activity, titleStr: String?, moreStr: String, moreClick: View.OnClickListener?) {
    val blackView: View = activity.findViewById(R.id.blackView)
    val title: TextView = activity.findViewById(R.id.title)
    val save: TextView = activity.findViewById(R.id.save)

    init {
        blackView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                activity.finish();
            }
        });
        title?.setText(titleStr);
        save?.text = moreStr
        save?.setOnClickListener(moreClick)
    }
}
