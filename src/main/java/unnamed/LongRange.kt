/*
 * A Long range stepping by 1 from start to endInclusive, both included, that is empty whenever
 * first exceeds last.
 */
package unnamed

/**
 * A range of values of type `Long`.
 */
class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive, 1), ClosedRange<Long>, OpenEndRange<Long> {
    override val start: Long get() = first
    override val endInclusive: Long get() = last

    @WasExperimental(ExperimentalStdlibApi::class)
    @SinceKotlin("1.9")
    @Deprecated(
        "Can throw an exception when it's impossible to represent the value with Long type, " +
                "for example, when the range includes MAX_VALUE. " +
                "It's recommended to use 'endInclusive' property that doesn't throw."
    )
    override val endExclusive: Long
        get() {
            // last + 1 would overflow to Long.MIN_VALUE, so this case throws instead.
            if (last == Long.MAX_VALUE) {
                throw IllegalStateException("Cannot return the exclusive upper bound of a range that includes MAX_VALUE.")
            }
            return last + 1
        }

    override fun contains(value: Long): Boolean = first <= value && value <= last

    /**
     * All empty ranges are equal regardless of bounds, so 5..1 equals 1..0.
     */
    override fun equals(other: Any?): Boolean =
        other is LongRange && (isEmpty() && other.isEmpty() || (first == other.first && last == other.last))

    /**
     * Empty ranges hash to -1 to agree with equals; each bound is folded to 32 bits by xoring its
     * high and low halves.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    override fun toString(): String = "$first..$last"

    override fun isEmpty(): Boolean = first > last

    companion object {
        /**
         * 1..0 is empty because first exceeds last.
         */
        val EMPTY: LongRange = LongRange(1, 0)
    }
}
