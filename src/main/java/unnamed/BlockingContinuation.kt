/*
 * Lets a thread block until a coroutine finishes. resumeWith stores the result and calls notifyAll
 * under this object's monitor. awaitResult waits on the same monitor until a result is present,
 * then returns, or rethrows the failure that was stored.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal class BlockingContinuation : Continuation<Unit> {
    override val context: CoroutineContext
        get() = rt1.c

    var result: Result<Unit>? = null

    override fun resumeWith(result: Result<Unit>) {
        synchronized(this) {
            this.result = result
            @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            (this as Object).notifyAll()
        }
    }

    @Throws(InterruptedException::class)
    fun awaitResult() {
        synchronized(this) {
            // The loop checks result again after every wake-up, so a spurious wake-up only waits
            // again; a result stored before the call returns at once.
            while (true) {
                result?.let {
                    it.getOrThrow()
                    return
                }
                @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                (this as Object).wait()
            }
        }
    }
}
