/*
 * Draws a horizontal bar as two stroked lines along the top edge: a gray track across the full
 * width, then a themed line of length progressWidth over it. Paint colors and stroke widths come
 * from onLayout, so the bar's thickness equals the view's measured height.
 */
package com.quavivo.app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.quavivo.app.R

class GreenProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {
    /**
     * Starts at 0, so only the gray track is visible until syncProgressWidth is called.
     */
    private var progressWidth = 0
    /**
     * viewWidth and viewHeight are refreshed on each layout but are not read inside this class.
     */
    var viewWidth = 0
    var viewHeight = 0
    private var backgroundPaint = Paint()
    private var progressPaint = Paint()

    // Fills the progress line to the full view width
    fun syncProgressWidth(){
        // width is 0 before the first layout, so a call made then leaves the bar empty until it is
        // called again.
        progressWidth = width
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawLine(0f,0f,width.toFloat(),0f,backgroundPaint)
        // Drawn after the track so the progress color covers it.
        canvas.drawLine(0f,0f,progressWidth.toFloat(),0f,progressPaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewWidth = measuredWidth
        viewHeight = measuredHeight

        backgroundPaint.apply {
            style = Paint.Style.STROKE
            // For a view measured 8 px tall, both lines get an 8f stroke.
            strokeWidth = measuredHeight.toFloat()
            color = context.getColor(R.color.gray3)
        }
        progressPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = measuredHeight.toFloat()
            color = context.getColor(R.color.ColorThemeNew)
        }
    }
}
