/*
 * Reads pixels as colors from a packed int array, using an offset and a row stride.
 */
package unnamed

import androidx.compose.ui.graphics.Color

class PixelBuffer(
    val buffer: IntArray,
    val width: Int,
    val height: Int,
    val bufferOffset: Int,
    val stride: Int
) {
    fun getPixel(x: Int, y: Int): Color {
        // Example: offset 4, stride 10, x=2 and y=3 give index 36.
        val p = buffer[bufferOffset + y * stride + x]
        return Color(p)
    }
}
