/*
 * Implements fv0 on top of el3 by forwarding each call to an el3 method and casting its result to
 * T.
 */
package unnamed

class DeferredValueImpl<T>(key: rk3?) : el3(true), fv0<T> {
    init {
        A0(key)
    }

    override fun q0(): Boolean = true
    override suspend fun c0(): T = B() as T
    override fun Q(): ro6<T> = m0() as ro6<T>
    override fun c(): T = g0() as T
    override fun b(exception: Throwable): Boolean = J0(fx0(exception))
    override fun w(value: T) = J0(value)
}
