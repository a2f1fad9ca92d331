/*
 * Integer codes for three states: none, first and second.
 */
package unnamed

object ModeConstants {
    const val STATE_NONE = 0
    const val STATE_FIRST = 1
    const val STATE_SECOND = 2

}
