/*
 * Wraps one non-null value assigned later; reading it first throws.
 */
package unnamed

class ValueHolder<T : Any> {

	lateinit var value: T
}
