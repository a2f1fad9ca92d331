/*
 * Draws the load dialog's spinner as a 270° white stroked arc whose start angle follows the uptime
 * clock. start sets running and invalidates, and each draw invalidates again while running, so
 * frames keep coming until stop clears the flag.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock

/**
 * The spinner of the load dialog: a white arc that turns once a second while it is started.
 */
class LoadingDrawable : Drawable(), Animatable {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    private val arcBounds = RectF()
    private var running = false

    override fun draw(canvas: Canvas) {
        // The arc fits a square of the shorter side, centred in the bounds, with a stroke a tenth
        // of that side; empty bounds draw nothing.
        val size = minOf(bounds.width(), bounds.height()).toFloat()
        if (size <= 0f) return
        paint.strokeWidth = size / 10f
        // Insetting by half the stroke keeps the thick line inside the square: 100 px bounds give
        // a 10 px stroke and an arc box from 5 to 95.
        val inset = paint.strokeWidth / 2f
        arcBounds.set(
            bounds.exactCenterX() - size / 2f + inset, bounds.exactCenterY() - size / 2f + inset,
            bounds.exactCenterX() + size / 2f - inset, bounds.exactCenterY() + size / 2f - inset
        )
        // The angle comes from the clock, not a counter: 250 ms into a second gives 90°, so the
        // speed is the same at any frame rate.
        val start = (SystemClock.uptimeMillis() % 1000L) * 360f / 1000f
        canvas.drawArc(arcBounds, start, 270f, false, paint)
        if (running) invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun start() {
        running = true
        invalidateSelf()
    }

    override fun stop() {
        running = false
    }

    override fun isRunning(): Boolean = running
}
