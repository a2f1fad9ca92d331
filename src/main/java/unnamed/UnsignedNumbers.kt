/*
 * Treats Int and Long bit patterns as unsigned numbers. Conversions from Double saturate at the
 * ends of the range, comparisons flip the sign bit, and division, remainder and formatting either
 * widen to Long or halve a negative dividend so that signed operations apply.
 */
package unnamed

/**
 * NaN or values up to zero give 0; values from 4294967295.0 upward give -1, with all bits set.
 */
@kw5
fun doubleToUInt(double: Double): Int = when {
    double.isNaN() -> 0
    double <= 0.toPositiveDouble() -> 0
    double >= (-1).toPositiveDouble() -> -1
    double <= Int.MAX_VALUE -> c28.m(double.toInt())
    else -> c28.m(c28.m((double - Int.MAX_VALUE).toInt()) + c28.m(Int.MAX_VALUE))
}

@kw5
fun doubleToULong(double: Double): Long = when {
    double.isNaN() -> 0L
    double <= 0L.toPositiveDouble() -> 0L
    double >= (-1L).toPositiveDouble() -> -1L
    double < Long.MAX_VALUE -> k28.m(double.toLong())
    else -> k28.m(k28.m((double - Long.MAX_VALUE).toLong()) + Long.MIN_VALUE)
}

/**
 * XOR with the sign bit maps unsigned order onto signed order; for example, -1 becomes
 * Int.MAX_VALUE and so ranks above 1.
 */
@kw5
fun compareUInt(int1: Int, int2: Int): Int =
    (int1 xor Int.MIN_VALUE).compareTo(int2 xor Int.MIN_VALUE)

@kw5
fun compareULong(long1: Long, long2: Long): Int =
    (long1 xor Long.MIN_VALUE).compareTo(long2 xor Long.MIN_VALUE)

@kw5
fun divideUInt(int1: Int, int2: Int): Int =
    c28.m(((int1.toLong() and 0xffffffffL) / (int2.toLong() and 0xffffffffL)).toInt())

@kw5
fun divideULong(long1: Long, long2: Long): Long {
    // A divisor with its top bit set is at least 2^63, so the quotient can only be 0 or 1.
    if (long2 < 0) return if (java.lang.Long.compareUnsigned(long1, long2) < 0) k28.m(0L) else k28.m(1L)
    if (long1 >= 0) return k28.m(long1 / long2)

    // The dividend is negative as a signed value: divide its half, then correct the quotient by one step
    val quotient = ((long1 ushr 1) / long2) shl 1
    val remainder = long1 - quotient * long2
    // Example: -2 divided by 3 gives quotient 6148914691236517204 with remainder 2, which is below
    // 3, so nothing is added.
    return k28.m(quotient + if (java.lang.Long.compareUnsigned(k28.m(remainder), k28.m(long2)) < 0) 0 else 1)
}

@kw5
fun remainderUInt(int1: Int, int2: Int): Int =
    c28.m(((int1.toLong() and 0xffffffffL) % (int2.toLong() and 0xffffffffL)).toInt())

@kw5
fun remainderULong(long1: Long, long2: Long): Long {
    if (long2 < 0) return if (java.lang.Long.compareUnsigned(long1, long2) < 0) long1 else k28.m(long1 - long2)
    if (long1 >= 0) return k28.m(long1 % long2)

    // The dividend is negative as a signed value: divide its half, then correct the remainder by one step
    val quotient = ((long1 ushr 1) / long2) shl 1
    val remainder = long1 - quotient * long2
    return k28.m(remainder - if (java.lang.Long.compareUnsigned(k28.m(remainder), k28.m(long2)) < 0) 0L else long2)
}

fun ulongToString(long: Long): String = ulongToString(long, 10)

fun ulongToString(long: Long, base: Int): String {
    if (long >= 0) return long.toString(base)

    val divisor = base.toLong()
    // Example: -1 in base 10 gives quotient 1844674407370955160 and remainder 15, which are
    // corrected to 1844674407370955161 and 5.
    var quotient = ((long ushr 1) / divisor) shl 1
    var remainder = long - quotient * divisor
    if (remainder >= divisor) {
        remainder -= divisor
        quotient += 1
    }
    return quotient.toString(base) + remainder.toString(base)
}

@kw5
fun Int.toPositiveDouble(): Double =
    (0x7fffffff and this) + (this ushr 31 shl 30).toDouble() * 2

/**
 * The top 53 bits and the low 11 bits each convert to Double exactly, so only the final sum
 * rounds.
 */
@kw5
fun Long.toPositiveDouble(): Double =
    (this ushr 11).toDouble() * 2048 + (this and 0x7ffL)
