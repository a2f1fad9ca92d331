package unnamed

import com.ralbenex.accountservices.moudle.PayOrderData
import com.ralbenex.accountservices.moudle.ProductData
import com.ralbenex.accountservices.proxy.PurchaseResult

/**
 * What the membership page needs after a purchase: the record of a one-time purchase.
 */
object PurchaseHelper {

    /**
     * Keeps the order of a paid one-time product: its product, order number and trade number. The
     * request stays out, since it and its order point at each other.
     */
    fun recordOneTimePurchase(product: ProductData, result: PurchaseResult) {
        val order = result.purchaseResultData?.purchaseReq?.orderData
        LoginHelper.saveConsumableOrderData(
            PayOrderData(productId = product.getOrderProductId(), orderNo = order?.orderNo, outTradeNo = order?.outTradeNo)
        )
    }
}
