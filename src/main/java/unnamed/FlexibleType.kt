/*
 * Abstract type holding lower and upper bounds, where each overridden query except toString
 * forwards to an abstract delegate that subclasses supply. toString goes through the shared
 * renderer object b.j_2, and subclasses must implement render for given renderer options.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.renderer.b
import kotlin.reflect.jvm.internal.impl.types.n

abstract class FlexibleType(
        val lowerBound: xw6,
        val upperBound: xw6
) : a78(null), q72 {
    abstract val delegate: xw6

    override fun S0(): List<dz7> = delegate.S0()
    override fun T0(): n = delegate.T0()
    override fun U0(): yx7 = delegate.U0()
    override fun V0(): Boolean = delegate.V0()

    override fun x(): kotlin.reflect.jvm.internal.impl.resolve.scopes.c =
        delegate.x()

    override fun toString(): String = b.j_2.y(this)
    abstract fun render(renderer: b, options: kotlin.reflect.jvm.internal.impl.renderer.c): String
}
