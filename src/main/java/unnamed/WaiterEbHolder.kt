/*
 * Keeps an ej8 waiter in a JVM field and prints it as WaiterEB(waiter).
 */
package unnamed

import kotlin.jvm.JvmField as km3

internal class WaiterEbHolder(@km3 val waiter: ej8) {
    override fun toString(): String = "WaiterEB(${waiter})"
}
