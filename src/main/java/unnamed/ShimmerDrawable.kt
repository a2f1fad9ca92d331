/*
 * Paints a gradient band that slides across the drawable and drives it with a repeating animator.
 * setShimmer swaps the style and rebuilds the animator, and restarts it if it was running. Each
 * frame writes progress, whose setter invalidates, and draw reads progress to place the band.
 * start, restart, stop and maybeStart only touch the animator the last setShimmer built, so before
 * one they do nothing.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.Drawable
import com.ralbenex.commonbase.ui.shimmer.Shimmer

/**
 * Draws a [Shimmer] over its bounds: a band as wide as the bounds that [progress] (0..1) moves from
 * just left of them to just right of them; the animator runs the progress round while started.
 */
class ShimmerDrawable : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var shimmer: Shimmer? = null
    private var animator: ValueAnimator? = null

    var progress: Float = 0f
        set(value) {
            field = value
            invalidateSelf()
        }

    val isStarted: Boolean
        get() = animator?.isStarted == true

    val isRunning: Boolean
        get() = animator?.isRunning == true

    fun getShimmer(): Shimmer? = shimmer

    fun setShimmer(value: Shimmer?) {
        val wasStarted = isStarted
        animator?.cancel()
        shimmer = value
        // DST_IN keeps what is already on the canvas only where the gradient is opaque, so an
        // alpha shimmer masks the content below instead of painting colour onto it.
        paint.xfermode = if (value?.alphaShimmer == true) PorterDuffXfermode(PorterDuff.Mode.DST_IN) else null
        animator = value?.let {
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = it.duration
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener { a -> progress = a.animatedValue as Float }
            }
        }
        if (wasStarted) start()
        invalidateSelf()
    }

    fun start() {
        // Without a callback nothing would redraw the drawable, so the animator stays off until
        // one is set.
        if (!isStarted && callback != null) animator?.start()
    }

    fun restart() {
        stop()
        start()
    }

    fun stop() {
        animator?.cancel()
    }

    /** Starts only a shimmer that starts by itself. */
    fun maybeStart() {
        if (shimmer?.autoStart == true) start()
    }

    override fun draw(canvas: Canvas) {
        val value = shimmer ?: return
        val b = bounds
        if (b.isEmpty) return
        val width = b.width().toFloat()
        // With bounds 0..100, progress 0 puts the band at -100..0, 0.5 at 0..100 and 1 at
        // 100..200.
        val left = b.left - width + progress * 2 * width
        // For a colour shimmer the base colour loses its alpha, so only the highlight shows and
        // CLAMP leaves the rest of the bounds transparent.
        val base = if (value.alphaShimmer) value.baseColor else value.baseColor and 0x00FFFFFF
        paint.shader = LinearGradient(left, 0f, left + width, 0f, intArrayOf(base, value.highlightColor, base), null, Shader.TileMode.CLAMP)
        canvas.drawRect(b, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
