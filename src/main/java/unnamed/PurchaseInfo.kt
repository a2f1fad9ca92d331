package unnamed

import com.ralbenex.accountservices.proxy.req.PurchaseReq

/**
 * What a purchase result carries about the purchase: the request it answered.
 */
open class PurchaseInfo(val purchaseReq: PurchaseReq? = null)
