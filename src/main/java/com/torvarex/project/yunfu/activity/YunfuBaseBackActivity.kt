/*
 * Base for Yunfu back-button screens: a white title bar and status bar, dark title text, a fixed
 * back-icon size, and pages that finish when offline.
 */
package com.torvarex.project.yunfu.activity

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewTreeObserver

import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R

abstract class YunfuBaseBackActivity :BaseBackActivity(){
    override fun whenOfflineFinishPage(): Boolean {
        return true
    }
    override fun renderTitleBarIconColor() {
        mTitileBar.setBackgroundColor(Color.WHITE)
        mTop_back.setPadding(0,0,0,0)
        // Removing the alpha prefix turns "#ff333333" into "#333333" before parsing.
        mTitlebar_name.setTextColor(Color.parseColor("#ff333333".replace("#ff","#")))
        mMoreText.setTextColor(Color.parseColor("#ff333333".replace("#ff","#")))
        // Sizes come from dimension resources in pixels, so the already-resolved value is not
        // scaled a second time.
        mTitlebar_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.dimen18))
        mMoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.dimen17))
        mTop_back.viewTreeObserver.addOnDrawListener(object :ViewTreeObserver.OnDrawListener{
            override fun onDraw() {

                // On every draw pass the back button's size is reset to dimen18 by dimen28; when
                // layoutParams is null, nothing happens.
                val layoutParams = mTop_back.layoutParams
                layoutParams?.apply {
                    width=resources.getDimensionPixelOffset(R.dimen.dimen18)
                    height=resources.getDimensionPixelOffset(R.dimen.dimen28)
                    mTop_back.requestLayout()
                }
            }
        })
        mTop_back.setImageResource(R.drawable.icon_back)
    }
    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }
}
