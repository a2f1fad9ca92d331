/*
 * Cancellation handler that disposes the wrapped handle when it is invoked, whatever the cause.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle

class DisposeOnCancel(
    private val disposable: DisposableHandle
) : CancelHandler() {
    override fun invoke(cause: Throwable?) {
        onCancellation(cause)
    }

    override fun onCancellation(cause: Throwable?) = disposable.dispose()
    override fun toString(): String ="DisposeOnCancel[$disposable]"
}
