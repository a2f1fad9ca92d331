/*
 * Builds the v44 value stored in c once, when this object is first initialized: it gathers w44
 * factories, takes the one with the largest c() and hands it, with the whole list, to y44.f.
 */
package unnamed

import java.util.ServiceLoader

internal object MainDispatcherLoader {

    private val b = oh7.f("kotlinx.coroutines.fast.service.loader", true)

    @JvmField
    val c: v44 = a()

    private fun a(): v44 {
        try {
            // When b is false, the standard ServiceLoader finds w44 implementations, and its lazy
            // iterator is drained into a list because the list is scanned and then passed on.
            val factories = if (b) {
                j32.a.d()
            } else {
                ServiceLoader.load(w44::class.java, w44::class.java.classLoader)
                    .iterator()
                    .asSequence()
                    .toList()
            }

            // An empty list gives null here, so it gets the same y44.b(null, null, 3, null) result
            // used when y44.f returns null.
            val entry = factories.maxByOrNull { it.c() } ?: return y44.b(null, null, 3, null)
            return y44.f(entry, factories) ?: return y44.b(null, null, 3, null)
        } catch (e: Throwable) {
            return y44.b(e, null, 2, null)
        }
    }
}
