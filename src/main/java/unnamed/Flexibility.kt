/*
 * True for every TypeFlexibility value except INFLEXIBLE.
 */
package unnamed

val TypeFlexibility.isFlexible: Boolean
    get() {
        return this != TypeFlexibility.INFLEXIBLE
    }
