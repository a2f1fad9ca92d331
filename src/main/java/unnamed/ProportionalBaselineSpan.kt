/*
 * Shifts the baseline by ascent times multiplier, the same way when measuring and drawing.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

@TextApiMarker
open class ProportionalBaselineSpan(
  val multiplier: Float
) : MetricAffectingSpan() {

  override fun updateDrawState(textPaint: TextPaint) {
    // An ascent of -20 and a multiplier of 0.5 give -10, raising the text by 10 px.
    textPaint.apply { baselineShift += ceil(ascent() * multiplier).toInt() }
  }

  override fun updateMeasureState(textPaint: TextPaint) {
    textPaint.apply { baselineShift += ceil(ascent() * multiplier).toInt() }
  }
}
