package unnamed

import android.content.Context

/** Screen measures of HomePgae's dialog and drawer; dp2px is DensityUtils.dp under HomePgae's name. */
object ScreenUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = DensityUtils.dp(context, dp)

    /** The screen's width in pixels. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
