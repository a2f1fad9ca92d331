/*
 * Modifier element that hands each focus state it receives through Z straight to the onFocusEvent
 * callback. inspectorInfo goes to the r93 base. Every other override passes this element and its
 * arguments to the matching helper on eh2.a.
 */
package unnamed

internal class FocusChangedModifier(
    val onFocusEvent: (vh2) -> Unit,
    inspectorInfo: (q93.() -> Unit)
) :
    r93(inspectorInfo), eh2 {
    override fun Z(focusState: vh2) {
        onFocusEvent(focusState)
    }

    override fun g(predicate: (no4.c) -> Boolean): Boolean = eh2.a.a(this, predicate)

    override fun <R> n(initial: R, operation: Function2<no4.c, R, R>): R =
        eh2.a.d(this, initial, operation)

    override fun E(modifier: no4): no4 = eh2.a.e(this, modifier)

    override fun <R> h(initial: R, operation: Function2<R, no4.c, R>): R =
        eh2.a.c(this, initial, operation)

    override fun j(predicate: (no4.c) -> Boolean): Boolean = eh2.a.b(this, predicate)
}
