/*
 * Declares the mutable properties of a graphics layer: shape, alpha, camera distance, shadow
 * elevation, rotation, scale, translation, clipping and transform origin. Because it extends
 * Density, every implementer also supplies density conversions.
 */
package unnamed

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.Density

interface GraphicsLayer : Density {

    var shape: Shape

    var alpha: Float

    var cameraDistance: Float

    var shadowElevation: Float

    var rotationX: Float

    var rotationY: Float

    var rotationZ: Float

    var scaleX: Float

    var scaleY: Float

    var translationX: Float

    var translationY: Float

    var clip: Boolean

    var transformOrigin: TransformOrigin
}
