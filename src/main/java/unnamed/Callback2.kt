/*
 * Single-method interface for receiving a string message.
 */
package unnamed

interface Callback2 {
    fun onMessage(message: String)
}
