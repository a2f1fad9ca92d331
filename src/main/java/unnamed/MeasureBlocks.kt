package unnamed

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * The intrinsic methods take the size on the other axis: height queries get a width w, width
 * queries get a height h.
 */
@Deprecated("MeasureBlocks was deprecated. Please use MeasurePolicy instead.")
interface MeasureBlocks {

    /**
     * Measures the [measurables] with the given [constraints].
     */
    fun measure(
        measureScope: MeasureScope,
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult

    /**
     * Minimum intrinsic height of the layout for the width [w].
     */
    fun minIntrinsicHeight(
        intrinsicMeasureScope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        w: Int
    ): Int

    /**
     * Maximum intrinsic height of the layout for the width [w].
     */
    fun maxIntrinsicHeight(
        intrinsicMeasureScope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        w: Int
    ): Int

    /**
     * Minimum intrinsic width of the layout for the height [h].
     */
    fun minIntrinsicWidth(
        intrinsicMeasureScope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        h: Int
    ): Int

    /**
     * Maximum intrinsic width of the layout for the height [h].
     */
    fun maxIntrinsicWidth(
        intrinsicMeasureScope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        h: Int
    ): Int
}
