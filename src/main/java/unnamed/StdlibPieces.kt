package unnamed

import java.io.InputStream
import java.io.OutputStream
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.io.encoding.decodingWith
import kotlin.io.encoding.encodingWith

// The pieces of the Kotlin standard library that the copies in this package name under their
// shrunk names (UnsignedNumbers, LongRange, Base64Streams, BlockingContinuation).

/** Marks a function that inlined public code calls. */
annotation class kw5

/** UInt's constructor: the bits stay as they are. */
object c28 {
    fun m(value: Int): Int = value
}

/** ULong's constructor: the bits stay as they are. */
object k28 {
    fun m(value: Long): Long = value
}

/** A progression of Longs from first to last. */
open class LongProgression(start: Long, endInclusive: Long, val step: Long) {
    val first: Long = start
    val last: Long = endInclusive

    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last
}

/** The experimental marker an API carried before it became stable. */
annotation class WasExperimental(vararg val markerClass: kotlin.reflect.KClass<out Annotation>)

/** The Kotlin version an API came with. */
annotation class cx6(val version: String)

/** Marks the Base64 stream API. */
annotation class p02

typealias bu = Base64

@OptIn(ExperimentalEncodingApi::class)
fun pb1(input: InputStream, base64: Base64): InputStream = input.decodingWith(base64)

@OptIn(ExperimentalEncodingApi::class)
fun ju1(output: OutputStream, base64: Base64): OutputStream = output.encodingWith(base64)

/** The context of a continuation that runs outside any coroutine. */
object rt1 {
    val c: CoroutineContext = EmptyCoroutineContext
}
