/*
 * Single-method test applied to any non-null value.
 */
package unnamed

internal interface ValuePredicate {
    fun test(value: Any): Boolean
}
