package unnamed

/**
 * An ad-attribution tracker that ADTrackBuriedPoint forwards the account and pay events to.
 */
interface BuriedPointListener {
    fun register(userID: String)

    fun login(userID: String)

    /** A payment for an order completed. */
    fun finishPayment(userID: String, orderID: String, productName: String, currencyAmount: String)

    /** A payment completed (no order details). */
    fun finishPayment()

    fun active()

    /** An order was placed. */
    fun submitPayment(userID: String, orderID: String, productName: String, currencyAmount: String)
}
