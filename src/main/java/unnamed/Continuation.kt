package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * One resumeWith carries both success and failure through a Result.
 */
@SinceKotlin("1.3")
public interface Continuation<in T> {
    /**
     * The context of this continuation.
     */
    public val context: CoroutineContext

    /**
     * Resumes this continuation with a successful or failed [result].
     */
    public fun resumeWith(result: Result<T>)
}
