package unnamed

/**
 * Names of the analytics event and its attributes that the pay flow reports, and whether the pay
 * and return events are sent.
 */
class PayEventConfig(
    val eventRegion: String,
    val eventAttributeSource: String,
    val eventAttributeShopCount: String,
    val eventAttributeShopDetailName: String,
    val eventAttributeOrderStatus: String,
    val eventAttributeShopStatus: String,
    val eventAttributeShopDetailPrice: String,
    val needPayEvent: Boolean,
    val needReturnEvent: Boolean,
)
