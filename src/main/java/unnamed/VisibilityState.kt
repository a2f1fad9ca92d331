/*
 * State backed by an li8 delegate. Comparison, isActive and toString all go to it, so two states
 * compare through their delegates. Subclasses supply a label, a resolved state and the apply
 * check.
 */
package unnamed

abstract class VisibilityState {
    abstract val delegate: li8

    fun compareVisibility(other: VisibilityState): Int? = delegate.a(other.delegate)
    abstract val label: String
    abstract fun resolve(): VisibilityState
    abstract fun apply(
        currentValue: o36?,
        accounts: ua1,
        trace: na1,
        strict: Boolean
    ): Boolean

    val isActive: Boolean get() = delegate.c()

    final override fun toString(): String = delegate.toString()
}
