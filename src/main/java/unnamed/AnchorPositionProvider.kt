package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * AnchorPositionProvider is utility that position a popup content inside a
 * [Popup], relative to anchor parameters.
 *
 * @param alignment The alignment relative to the anchor bounds.
 * @param offset An offset to be applied to the position.
 */
class AnchorPositionProvider(
    val alignment: Alignment,
    val offset: IntOffset,
) : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // Pop-up position adjustments
        var tempPosition = IntOffset(0, 0)
        // Align popup box to specified alignment
        val popupOffset = alignment.align(
            IntSize.Zero,
            IntSize(anchorBounds.width, anchorBounds.height),
            layoutDirection
        ) - alignment.align(IntSize.Zero, IntSize(popupContentSize.width, popupContentSize.height), layoutDirection)
        // Example: Center alignment, anchor at (10,10) sized 100x40, popup 60x20. The anchor point
        // (50,20) minus the popup point (30,10) gives (20,10), so the result is (30,20) and both
        // centres meet at (60,30).
        tempPosition += IntOffset(anchorBounds.left, anchorBounds.top)
        tempPosition += popupOffset
        // Mirror horizontal offset for RTL languages
        tempPosition += IntOffset(offset.x * (if (layoutDirection == LayoutDirection.Ltr) 1 else -1), offset.y)
        // The result is not clamped to windowSize.
        return tempPosition
    }
}
