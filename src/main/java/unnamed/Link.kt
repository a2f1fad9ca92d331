/*
 * An immutable previous/next pair in which the Unset sentinel, compared by identity, marks a
 * missing side, so null still counts as present; the with methods return new copies.
 */
package unnamed

class Link(
    val previous: Any?,
    val next: Any?,
) {
    constructor() : this(Unset, Unset)

    constructor(previous: Any?) : this(previous, Unset)

    val hasPrevious: Boolean get() = previous !== Unset

    val hasNext: Boolean get() = next !== Unset

    fun withPrevious(previous: Any?): Link = Link(previous, next)

    fun withNext(next: Any?): Link = Link(previous, next)
}
