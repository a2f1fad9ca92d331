/*
 * Declares a single suspending collect that takes a FlowCollector accepting T or a supertype.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector as r82

interface Flow<out T> {
    public suspend fun collect(collector: r82<in T>)
}
