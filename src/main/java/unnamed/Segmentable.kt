/*
 * Contract for a path-like shape with a length that can copy a distance range into a Path or
 * append itself to one.
 */
package unnamed

import androidx.compose.ui.graphics.Path as tf5

internal interface Segmentable {
    val length: Float

    fun getSegment(
        startDistance: Float,
        stopDistance: Float,
        destination: tf5,
        startWithMoveTo: Boolean = true
    ): Boolean

    fun appendPath(path: tf5?, connect: Boolean)
}
