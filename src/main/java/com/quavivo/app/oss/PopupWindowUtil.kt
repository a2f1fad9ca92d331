package com.quavivo.app.oss

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

/**
 * A centred, full-width pop-up over an activity. getP inflates the layout into the pop-up and
 * returns its view, show() puts it on the activity's window; it is not dismissed by outside taps.
 */
class PopupWindowUtil {

    private var activity: Activity? = null
    private var popupWindow: PopupWindow? = null

    fun getP(activity: Activity, @LayoutRes layoutRes: Int): View {
        this.activity = activity
        val view = LayoutInflater.from(activity).inflate(layoutRes, null, false)
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).also {
            it.isOutsideTouchable = false
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return view
    }

    fun show() {
        val host = activity ?: return
        val window = popupWindow ?: return
        val anchor = host.window.decorView
        // The decor view may not be attached yet when this runs from onCreate.
        anchor.post {
            if (!host.isFinishing) window.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        }
    }

}
