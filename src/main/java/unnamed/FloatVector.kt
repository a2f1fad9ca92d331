package unnamed

import kotlin.math.sqrt

/**
 * Represents an ad-hoc length float vector.
 */
class FloatVector (val size: Int) {
    /**
     * Length is fixed at construction and every entry starts at 0.
     */
    val values: Array<Float> = Array(size) { 0f }

    /**
     * Gets the value at [i].
     *
     * @param i an index.
     * @return the value at [i].
     */
    operator fun get(i: Int): Float {
        return values[i]
    }

    /**
     * Computes the length of the vector.
     *
     * @return the length of the vector.
     */
    fun magnitude(): Float {
        // Example: (3,4) gives sqrt(25) = 5.
        return sqrt(dot(this))
    }

    /**
     * Sets the value at [i] to [v].
     *
     * @param i an index.
     * @param v a value.
     */
    operator fun set(i: Int, v: Float) {
        values[i] = v
    }

    /**
     * Computes the dot product of this vector with another vector.
     *
     * @param other the other vector.
     * @return the dot product of [this] and [other].
     */
    infix fun dot(other: FloatVector): Float {
        var sum = 0f

        // Iterates this.size. A shorter other throws on indexing, and extra entries in a longer
        // one are ignored.
        repeat (size) { i ->
            sum += get(i) * other[i]
        }

        return sum
    }
}
