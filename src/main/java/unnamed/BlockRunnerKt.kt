/*
 * Runs a lambda inline at the call site and returns Unit.
 */
package unnamed

inline fun run(block: () -> Unit) = block.invoke()
