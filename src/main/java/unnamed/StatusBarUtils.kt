package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/** Colours the status bar of an activity. */
object StatusBarUtils {

    /** Lets the activity draw the status bar's background and uses dark icons on it. */
    @JvmStatic
    fun initStatusBar(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** Status bar in [color], darkened by [alpha] (0 = the colour itself, 255 = black). */
    @JvmStatic
    fun setColor(activity: Activity, color: Int, alpha: Int) {
        val a = 1 - alpha.coerceIn(0, 255) / 255f
        val mixed = Color.argb(255, (Color.red(color) * a).toInt(), (Color.green(color) * a).toInt(), (Color.blue(color) * a).toInt())
        activity.window.statusBarColor = mixed
    }
}
