/*
 * Holds one mutable value of type T, null until assigned.
 */
package unnamed

class ValueHolder2<T> {
    var value: T? = null
}
