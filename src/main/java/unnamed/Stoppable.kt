/*
 * Interface for something that can be started and cancelled; it sets no order between the two
 * calls.
 */
package unnamed

interface Stoppable {
    fun start()

    fun cancel()
}
