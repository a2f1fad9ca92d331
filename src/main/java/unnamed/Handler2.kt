/*
 * Callback contract for start, stop and Reactive Streams Subscription events.
 */
package unnamed

import org.reactivestreams.Subscription

interface Handler2 {
    fun onStart()
    fun onStop()
    fun onEvent(subscription: Subscription)
}
