package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.logic.awaitLogin
import com.ralbenex.accountservices.moudle.PayOrderData
import com.ralbenex.accountservices.moudle.ProductData
import com.ralbenex.accountservices.proxy.PurchaseResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * What the membership page needs around a purchase: a login when the pay proxy asks for one, and
 * the record of a one-time purchase.
 */
object PurchaseHelper {

    /**
     * Completes with true once the user is logged in: at once when a token is stored, otherwise
     * after the login page answered 888.
     */
    fun ensureLoggedIn(activity: ComponentActivity): Deferred<Boolean> {
        if (LoginHelper.getToken() != null) return CompletableDeferred(true)
        return activity.lifecycleScope.async {
            activity.awaitLogin(activity, activity.activityResultRegistry) == 888
        }
    }

    /**
     * Keeps the order of a paid one-time product, with the request the purchase answered.
     */
    fun recordOneTimePurchase(product: ProductData, result: PurchaseResult) {
        val req = result.purchaseResultData?.purchaseReq
        LoginHelper.saveConsumableOrderData(
            PayOrderData(productId = product.getOrderProductId(), purchaseReq = req)
        )
    }
}
