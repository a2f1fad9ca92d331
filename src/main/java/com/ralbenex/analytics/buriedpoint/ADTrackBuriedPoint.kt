/*
 * Passes each tracking event to every listener in a list held in the companion object, so all
 * instances share the same listeners. Each dispatch runs inside runSafely, which catches any
 * Exception, prints it and sends it to ErrorReporter instead of letting it reach the caller. A
 * listener only gets events sent after addListener has added it.
 */
package com.ralbenex.analytics.buriedpoint

import unnamed.BuriedPointListener
import unnamed.ErrorReporter

/**
 * Forwards every tracking event to all registered listeners.
 */
class ADTrackBuriedPoint : BuriedPointListener {
    override fun register(userID: String) {
        runSafely {
            // If one listener throws, forEach stops there, so listeners after it miss this event.
            listeners.forEach {
                it.register(userID)
            }
        }
    }

    override fun login(userID: String) {
        runSafely {
            listeners.forEach {
                it.login(userID)
            }
        }
    }

    override fun finishPayment(
        userID: String,
        orderID: String,
        productName: String,
        currencyAmount: String
    ) {
        runSafely {
            listeners.forEach {
                it.finishPayment(userID, orderID, productName, currencyAmount)
            }
        }
    }

    /**
     * This no-argument overload calls the matching no-argument finishPayment on each listener.
     */
    override fun finishPayment() {
        runSafely {
            listeners.forEach {
                it.finishPayment()
            }
        }
    }

    override fun active() {
        runSafely {
            listeners.forEach {
                it.active()
            }
        }
    }

    override fun submitPayment(
        userID: String,
        orderID: String,
        productName: String,
        currencyAmount: String
    ) {
        runSafely {
            listeners.forEach {
                it.submitPayment(userID, orderID, productName, currencyAmount)
            }
        }
    }


    companion object {

        /**
         * The list is shared by every instance. While it is empty, each event does nothing.
         */
        var listeners =  mutableListOf<BuriedPointListener>()
        fun addListener(point: BuriedPointListener) {
            listeners.add(point)
        }
    }

    /**
     * Only Exception subclasses are caught; an Error thrown by a listener still propagates to the
     * caller.
     */
    fun runSafely(block: () -> Unit) {
        try {
            block.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorReporter.report(e)
        }
    }
}
