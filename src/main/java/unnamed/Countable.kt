/*
 * Internal contract for objects that expose an integer count and a release operation.
 */
package unnamed

internal interface Countable {
    val count: Int
    fun release()
}
