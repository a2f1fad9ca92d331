package unnamed

import android.content.Context

object DensityUtils {
    /** [dp] in pixels of this screen, rounded. */
    @JvmStatic
    fun dp(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** [px] in dp of this screen. */
    @JvmStatic
    fun px2dp(context: Context, px: Int): Float = px / context.resources.displayMetrics.density
}
