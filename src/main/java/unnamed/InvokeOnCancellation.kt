/*
 * Cancellation handler: both invoke and l pass the cause, which may be null, straight to the
 * wrapped lambda. toString labels it with the ia1 outputs for the handler and for this object.
 */
package unnamed

internal class InvokeOnCancellation(
    private val handler: (cause: Throwable?) -> Unit
) : tc0() {
    override fun invoke(cause: Throwable?) {
        l(cause)
    }

    override fun l(cause: Throwable?) {
        handler.invoke(cause)
    }

    override fun toString(): String = "InvokeOnCancel[" + ia1.a(handler) + "@" + ia1.b(this) + "]"
}
