package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

/**
 * Stored as a bare Float where possible; the internal constructor keeps new multipliers inside
 * this module.
 */
@Immutable
@kotlin.jvm.JvmInline
value class BaselineShift internal constructor(
    /**
     * The baseline shift multiplier, with positive numbers indicating superscript fonts,
     * negative numbers indicating subscript fonts, and 0 indicating the default baseline position.
     */
    val multiplier: Float
) {

    /**
     * Subscript and Superscript are symmetric around None, at -0.5 and 0.5.
     */
    companion object {
        /**
         * The font baseline remains the same position.
         */
        @Stable
        val None = BaselineShift(0f)

        /**
         * The font baseline is in subscript position.
         */
        @Stable
        val Subscript = BaselineShift(-0.5f)

        /**
         * The font baseline is in superscript position.
         */
        @Stable
        val Superscript = BaselineShift(0.5f)
    }

    override fun toString(): String {
        return "BaselineShift(multiplier=$multiplier)"
    }
}
