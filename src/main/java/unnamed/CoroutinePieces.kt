package unnamed

import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.selects.SelectClause1

// The kotlinx-coroutines internals that the copies in this package name under their shrunk names
// (MainDispatcherLoader, ScheduledRunnableTask, InvokeOnCancellation, DisposeOnCancel,
// NeverCancelling, WaiterEbHolder).

typealias v44 = MainCoroutineDispatcher

/** Makes a main dispatcher; c is its priority, a makes the dispatcher from all the factories. */
interface w44 {
    fun c(): Int
    fun a(factories: List<w44>): v44
}

/** Flags read from the system properties. */
object oh7 {
    fun f(name: String, default: Boolean): Boolean = System.getProperty(name)?.toBoolean() ?: default
}

/** The fast loader of the main dispatcher factories. */
class j32 {
    fun d(): List<w44> = ServiceLoader.load(w44::class.java, w44::class.java.classLoader).toList()

    companion object {
        val a = j32()
    }
}

/** Makes the main dispatcher from a factory (f), or one that says why there is none (b). */
object y44 {
    fun f(factory: w44, factories: List<w44>): v44? = try {
        factory.a(factories)
    } catch (e: Throwable) {
        null
    }

    fun b(cause: Throwable?, hint: String?, defaults: Int, unused: Any?): v44 = MissingMainDispatcher(cause, hint)

    private class MissingMainDispatcher(val cause: Throwable?, val hint: String?) : MainCoroutineDispatcher() {
        override val immediate: MainCoroutineDispatcher get() = this

        override fun dispatch(context: CoroutineContext, block: Runnable) =
            throw IllegalStateException("Module with the Main dispatcher is missing. " + (hint ?: ""), cause)
    }
}

/** A scheduled task: when it may run and the context it counts in. */
internal abstract class TaskBase(@JvmField var time: Long, @JvmField var taskContext: Countable) : Runnable

internal val Any.classSimpleName: String get() = javaClass.simpleName

internal val Any.hexAddress: String get() = Integer.toHexString(System.identityHashCode(this))

/** Runs on a cancellation: invoke and l both take the cause. */
abstract class tc0 {
    abstract fun invoke(cause: Throwable?)
    abstract fun l(cause: Throwable?)
}

/** Debug strings: a is the class's simple name, b the hex address. */
object ia1 {
    fun a(value: Any): String = value.classSimpleName
    fun b(value: Any): String = value.hexAddress
}

/** Runs on a cancellation: invoke and onCancellation both take the cause. */
abstract class CancelHandler {
    abstract fun invoke(cause: Throwable?)
    abstract fun onCancellation(cause: Throwable?)
}

/** Something that waits in a channel. */
interface ej8

typealias rk3 = Job

/** A job with a parent; O tells whether a child's failure cancels it. */
open class uk3(val parent: Job?) {
    open fun O(cause: Throwable): Boolean = true
}

/** A failure that completes a job. */
class fx0(val cause: Throwable)

typealias ro6<T> = SelectClause1<T>

/** A job that completes with a value; its state is kept by a real CompletableDeferred. */
abstract class el3(active: Boolean) {
    private val state = CompletableDeferred<Any?>()

    /** Ties this job to its parent: the parent's end cancels it. */
    fun A0(parent: Job?) {
        parent?.invokeOnCompletion { state.cancel() }
    }

    open fun q0(): Boolean = false

    suspend fun B(): Any? = state.await()

    fun m0(): SelectClause1<Any?> = state.onAwait

    @OptIn(ExperimentalCoroutinesApi::class)
    fun g0(): Any? = state.getCompleted()

    fun J0(update: Any?): Boolean = if (update is fx0) state.completeExceptionally(update.cause) else state.complete(update)
}

/** A deferred value that can be completed (w) or failed (b). */
interface fv0<T> {
    suspend fun c0(): T
    fun Q(): ro6<T>
    fun c(): T
    fun b(exception: Throwable): Boolean
    fun w(value: T): Boolean
}
