/*
 * Kotlin extensions and helpers for views and for unit conversion. The show, hide and
 * makeInvisible functions set visibility. The binding and view overloads only take a Context from
 * the binding root or the view, then call the Context functions at the end. Those functions read
 * the resources' displayMetrics. dp conversions use density, and sp conversions use scaledDensity,
 * which also follows the user's font scale setting.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.annotation.DimenRes
import androidx.viewbinding.ViewBinding

/**
 * View 相关拓展
 */

const val DPI_LOW = 120
const val DPI_MEDIUM = 160
const val DPI_HIGH = 240
const val DPI_TV = 213
const val DPI_XHIGH = 320
const val DPI_XXHIGH = 480
const val DPI_XXXHIGH = 640
const val DENSITY_NONE = 0xFFFE

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE frees the view's layout space; makeInvisible uses INVISIBLE, which hides the view but keeps
 * its space.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

// The clicked view is handed to the block as the receiver's type.
@Suppress("UNCHECKED_CAST")
fun <T : View> T.onClick(block: (T) -> Unit) {
    setOnClickListener {
        // setOnClickListener hands back this same view, so the unchecked cast gets the receiver
        // type T.
        block.invoke(it as T)
    }
}

/**
 * Binding overloads resolve their Context from gd.root, so they give the same results as the view
 * and Context versions.
 */
fun bindingPxToSp(gd: ViewBinding, px: Int): Float {
    return pxToSp(gd.root.context, px)
}

fun bindingSpToPx(gd: ViewBinding, sp: Float): Int {
    return spToPx(gd.root.context, sp)
}

fun bindingSpToPx(gd: ViewBinding, sp: Int): Int {
    return spToPxInt(gd.root.context, sp)
}

fun bindingDpToPx(gd: ViewBinding, dp: Float): Int {
    return dpToPx(gd.root.context, dp)
}

fun bindingDpToPx(gd: ViewBinding, dp: Int): Int {
    return dpToPxInt(gd.root.context, dp)
}

fun bindingPxToDp(gd: ViewBinding, px: Int): Float {
    return pxToDp(gd.root.context, px)
}

fun bindingGetDimensionPixelSize(gd: ViewBinding, @DimenRes id: Int): Int {
    return getDimensionPixelSize(gd.root.context, id)
}

fun viewDpToPx(view: View, dp: Float): Int {
    return dpToPx(view.context, dp)
}

fun viewDpToPx(view: View, dp: Int): Int {
    return dpToPxInt(view.context, dp)
}

fun viewPxToDp(view: View, px: Int): Float {
    return pxToDp(view.context, px)
}

fun viewGetDimensionPixelSize(view: View, @DimenRes id: Int): Int {
    return getDimensionPixelSize(view.context, id)
}

fun viewPxToSp(view: View, px: Int): Float {
    return pxToSp(view.context, px)
}

/**
 * 将sp值转换为px值，保证文字大小不变
 */
fun viewSpToPx(view: View, sp: Float): Int {
    return spToPx(view.context, sp)
}

fun viewSpToPx(view: View, sp: Int): Int {
    return spToPxInt(view.context, sp)
}

/**
 * Divides by density; for example, 30 px at density 2.0 gives 15.0 dp. The result keeps its
 * fraction.
 */
fun pxToDp(context: Context, px: Int): Float {
    return px / context.resources.displayMetrics.density
}

/**
 * Multiplies by density and truncates toward zero: 1.5 dp at density 1.5 is 2.25, which becomes 2
 * px.
 */
fun dpToPx(context: Context, dp: Float): Int {
    return (dp * context.resources.displayMetrics.density).toInt()
}

fun dpToPxInt(context: Context, dp: Int): Int {
    return (dp * context.resources.displayMetrics.density).toInt()
}

/**
 * Uses scaledDensity, so the result changes with the font scale; for example, 42 px at 3.0 gives
 * 14.0 sp.
 */
fun pxToSp(context: Context, px: Int): Float {
    return px / context.resources.displayMetrics.scaledDensity
}

/**
 * 将sp值转换为px值，保证文字大小不变
 */
fun spToPx(context: Context, sp: Float): Int {
    // Truncates like dpToPx: 14 sp at scaledDensity 3.3 is 46.2, which becomes 46 px.
    return (sp * context.resources.displayMetrics.scaledDensity).toInt()
}

fun spToPxInt(context: Context, sp: Int): Int {
    return (sp * context.resources.displayMetrics.scaledDensity).toInt()
}

/**
 * Reads the dimension resource as a whole number of pixels at the current density.
 */
fun getDimensionPixelSize(context: Context, @DimenRes id: Int): Int {
    return context.resources.getDimensionPixelSize(id)
}
