/*
 * Builds purchase requests from product data, runs purchases through PurchaseUtil, and handles the
 * login a purchase may require. A request is built first, on Dispatchers.IO, by one of two
 * builders. Each builder fills in the name and price, plus a pay method chosen from the purchase
 * manager's flags. The request then goes to PurchaseUtil with a listener, which turns result code
 * 1000 into a success value and other results into null; for code -3 it returns the Deferred from
 * ensureLoggedIn. A quick login may chain into a phone-binding screen before that Deferred
 * completes, and ProductRegistry keeps one result callback per product id.
 */
package unnamed

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.quick.QuickLoginAct
import com.ralbenex.accountservices.logic.registerLoginLauncher
import com.ralbenex.accountservices.moudle.DiscountData
import com.ralbenex.accountservices.moudle.PayOrderData
import com.ralbenex.accountservices.moudle.ProductData
import com.ralbenex.accountservices.proxy.PurchaseResult
import com.ralbenex.accountservices.proxy.PurchaseUtil
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PurchaseKit {

    /**
     * Builds the request on Dispatchers.IO. The result is null only in the branch where both
     * isLeCard and isStripe hold, because this builder has no way to ask the user.
     */
    @JvmStatic
    suspend fun getPurchaseReq(productData: ProductData):PurchaseReq?{

        return withContext(Dispatchers.IO) {
            PurchaseReqBuilder(productData).build()
        }

    }

    /**
     * Same as getPurchaseReq, except that in the LeCard-and-Stripe case it awaits chooseDialogShow
     * for the pay method. The lambda's receiver is the scope from withContext, so it starts on
     * Dispatchers.IO; a return of 0 yields null.
     */
    @JvmStatic
    suspend fun getPurchaseReqWithDialog(productData: ProductData,chooseDialogShow:suspend CoroutineScope.(ProductData) -> Int):PurchaseReq?{

        return withContext(Dispatchers.IO) {
            ChooseMethodPurchaseReqBuilder(productData, chooseDialogShow).build(this)
        }

    }



    /**
     * Suspends until OneTimePurchaseCallback resumes the continuation, either with the
     * PurchaseResult or with null.
     */
    @JvmStatic
    suspend fun oneTimePurchase (activity: ComponentActivity, req: PurchaseReq):PurchaseResult? =
        suspendCoroutine { continuation ->
            PurchaseUtil.instance.purchase(activity, req, OneTimePurchaseCallback(continuation, activity))
        }


    /**
     * Returns at once with an incomplete Deferred, which one of the result handlers below
     * completes when the login screen reports back. Quick login is used when isQuickLoginForced
     * holds, or when the agreement config allows it and the purchase manager supports it;
     * otherwise the regular login launcher is registered.
     */
    @JvmStatic
    fun ensureLoggedIn(activity: ComponentActivity): Deferred<Boolean> {
        val deferred = CompletableDeferred<Boolean>()
        if(AccountConfig.getInstance().agreementConfig.isQuickLoginForced() ||
            (AccountConfig.getInstance().agreementConfig.isQuickLoginAllowed() && AccountConfig.getInstance().purchaseManager.isQuickLoginSupported())){
            QuickLoginAct.getQuickActivityResultLauncher(
                activity, activity, activity.activityResultRegistry
            ) {

                onQuickLoginResult(deferred, activity, it)
            }
        }
        else{
            activity.registerLoginLauncher(activity, activity.activityResultRegistry) {

                onLoginResult(deferred, it)
            }
        }


        return deferred
    }

    /**
     * Result code 888 completes with true, and any code other than 888 or 889 completes with
     * false. Code 889 chains to the binding screen, so the Deferred stays open until that screen
     * returns.
     */
    private fun onQuickLoginResult(
        deferred: CompletableDeferred<Boolean>,
        activity: ComponentActivity,
       activityResult: ActivityResult
    ) {
        if(activityResult.resultCode == 888){
            deferred.complete(true)
        }else if(activityResult.resultCode == 889){
            // The account still needs a bound phone number before it counts as logged in
            val launcherRef = Ref.ObjectRef<ActivityResultLauncher<Intent>?>()
            // The launcher is created after the callback that must unregister it, so this mutable
            // holder lets the callback reach the launcher once register returns.
            launcherRef.element =

                activity.activityResultRegistry.register(
                    "activity_rq#bind_phone",
                    ActivityResultContracts.StartActivityForResult()
                ) {
                    onBindPhoneResult(deferred, launcherRef, it)
                }

           // Launched immediately; onBindPhoneResult then decides the Deferred from that screen's
           // result code.
           launcherRef.element?.let{

               it.launch(
                   Intent(
                       activity,
                       AccountConfig.getInstance().tracker.bindPhoneActivityClass
                   )
               )

           }
        }
        else{
            deferred.complete(false)
        }
    }

    /**
     * Only 888 counts as success. The launcher is unregistered after every result so the fixed key
     * "activity_rq#bind_phone" is free for the next registration, and the holder is cleared so it
     * no longer references the launcher.
     */
    private fun onBindPhoneResult(
        deferred: CompletableDeferred<Boolean>,
        launcherRef: Ref.ObjectRef<ActivityResultLauncher<Intent>?>,
        activityResult: ActivityResult
    ) {
        if(activityResult.resultCode == 888){
            deferred.complete(true)
        }else{
            deferred.complete(false)
        }

        launcherRef.element?.unregister()
        launcherRef.element = null
    }

    /**
     * Code 888 completes with true and every other code with false. A CompletableDeferred
     * completes only once, so any later complete call on it has no effect.
     */
    private fun onLoginResult(
        deferred: CompletableDeferred<Boolean>,
        activityResult: ActivityResult
    ) {

        if(activityResult.resultCode == 888){
            deferred.complete(true)
        }else{
            deferred.complete(false)
        }

    }


    /**
     * Bridges PurchaseListener callbacks to a suspended coroutine; the activity is kept only so
     * that onRequireLogin can start a login.
     */
    private class OneTimePurchaseCallback(private val continuation: Continuation<PurchaseResult?>,private val activity: ComponentActivity) :
        PurchaseListener {

            override fun onResult(purchaseResult: PurchaseResult) {
                AccountLog.i("purchaseResult $purchaseResult")
                // Only code 1000 counts as a completed purchase. Any other code still resumes,
                // with null, so the caller is not left suspended.
                if (purchaseResult.code == 1000) {
                    continuation.resume(purchaseResult)
                } else {
                    continuation.resume(null)
                }
            }

            override fun onOrderCreated(orderData: PayOrderData) {

            }

            override suspend fun onRequireLogin(code: Int, errorMsg: String): Deferred<Boolean>? {
                AccountLog.e("PurchaseKit", "onPlaceOrderError need login")
                // Code -3 starts a login and returns its Deferred; all other codes fall back to
                // the interface's default implementation.
                return when (code) {
                    -3 -> {
                         ensureLoggedIn(activity)
                    }

                    else -> {
                        super.onRequireLogin(code, errorMsg)
                    }

                }
            }
            override fun onFailed(code: Int, errorMsg: String){
                AccountLog.e("PurchaseKit", "onPlaceOrderError code $code errorMsg $errorMsg")
                // For code -3 nothing is resumed here, so the caller stays suspended until a later
                // callback resumes it; every other failure resumes with null.
                when (code) {
                    -3 -> {

                    }
                    else -> {
                        continuation.resume(null)
                    }
                }
            }
        }

    /**
     * Maps product data and the purchase manager's flags onto a PurchaseReq. The when takes the
     * first matching branch, so platform flags win over price type. For example, a manager for
     * which both isGoogle and isWechat hold gets pay method 9, not 4.
     */
    private class PurchaseReqBuilder(private val productData: ProductData) {
        fun build(): PurchaseReq? {
            val purchaseManager = AccountConfig.getInstance().purchaseManager
            val purchaseReq = PurchaseReq()
            purchaseReq.setShowLoadDialog(true)
            purchaseReq.setShowToast(true)
            purchaseReq.setProductData(productData)
            // The product id is set only when getOrderProductId returns non-null.
            productData.getOrderProductId()?.apply{
                purchaseReq.setProductId(this)
            }
            var productName = "${productData.subject}-${productData.title}"
            purchaseReq.setProductName(productName)
            purchaseReq.setPriceType(productData.priceType)
            // Other price types leave the request's price unset.
            if(productData.priceType == 0) {
                purchaseReq.setProductPrice(productData.getPrice())
            }
            when {
                purchaseManager.isGoogle() -> {
                    purchaseReq.setPayMethod(9)
                }

                purchaseManager.isPaypal() -> {
                    purchaseReq.setPayMethod(7)
                }

                purchaseManager.isOppo() -> {
                    purchaseReq.setPayMethod(3)
                }
                // For priceType 0 a method is chosen only if payment is enabled. With payment
                // disabled no method is set, and the request is still returned.
                productData.priceType == 0 -> {
                    if (purchaseManager.isPayEnabled()) {
                        when {
                            purchaseManager.isWechat() -> {
                                purchaseReq.setPayMethod(4)
                            }

                            purchaseManager.isAlipay() -> {
                                purchaseReq.setPayMethod(5)
                            }
                            else -> {
                                purchaseReq.setPayMethod(1)
                            }
                        }
                    }
                }

                productData.isAliSub() -> {
                    purchaseReq.setPayMethod(8)
                }

                // Reached only for a non-zero price type on a product that is not AliSub. When
                // none of the inner flags hold, no method is set.
                purchaseManager.isPayEnabled() -> {
                    when {
                        // When both flags hold, a choice is needed that this builder cannot make,
                        // so it returns null. The check comes first so that the single-method
                        // branches below never see that case.
                        purchaseManager.isLeCard() && purchaseManager.isStripe() -> {
                            AccountLog.i("no choose method")
                            return null
                        }
                        purchaseManager.isWechat() -> {
                            purchaseReq.setPayMethod(4)
                        }

                        purchaseManager.isAlipay() -> {
                            purchaseReq.setPayMethod(5)
                        }

                        purchaseManager.isLeCard() -> {
                            purchaseReq.setPayMethod(1)
                        }

                        purchaseManager.isStripe() -> {
                            purchaseReq.setPayMethod(2)
                        }
                    }
                }

            }

            return purchaseReq
        }
    }


    /**
     * Same mapping as PurchaseReqBuilder; the one difference is the case where both isLeCard and
     * isStripe hold. There it asks chooseDialogShow instead of returning null, and the scope
     * passed to build becomes the lambda's receiver.
     */
    private class ChooseMethodPurchaseReqBuilder(private val productData: ProductData,private val chooseDialogShow:suspend CoroutineScope.(ProductData) -> Int){
        suspend fun build(scope: CoroutineScope):PurchaseReq? {
            val purchaseManager = AccountConfig.getInstance().purchaseManager
            val purchaseReq = PurchaseReq()
            purchaseReq.setShowLoadDialog(true)
            purchaseReq.setShowToast(true)
            purchaseReq.setProductData(productData)
            productData.getOrderProductId()?.apply{
                purchaseReq.setProductId(this)
            }
            var productName = "${productData.subject}-${productData.title}"
            purchaseReq.setProductName(productName)
            purchaseReq.setPriceType(productData.priceType)
            if(productData.priceType == 0) {
                purchaseReq.setProductPrice(productData.getPrice())
            }
            when {
                purchaseManager.isGoogle() -> {
                    purchaseReq.setPayMethod(9)
                }

                purchaseManager.isPaypal() -> {
                    purchaseReq.setPayMethod(7)
                }

                purchaseManager.isOppo() -> {
                    purchaseReq.setPayMethod(3)
                }
                productData.priceType == 0 -> {
                    if (purchaseManager.isPayEnabled()) {
                        when {
                            purchaseManager.isWechat() -> {
                                purchaseReq.setPayMethod(4)
                            }

                            purchaseManager.isAlipay() -> {
                                purchaseReq.setPayMethod(5)
                            }
                            else -> {
                                purchaseReq.setPayMethod(1)
                            }
                        }
                    }
                }

                productData.isAliSub() -> {
                    purchaseReq.setPayMethod(8)
                }

                purchaseManager.isPayEnabled() -> {
                    when {
                        purchaseManager.isLeCard() && purchaseManager.isStripe() -> {
                            // Let the user pick the pay method; 0 means nothing was chosen
                            val showResult = scope.chooseDialogShow(productData)
                            if(showResult == 0){
                                AccountLog.i("no choose method")
                                return null
                            }else{
                                // Any non-zero value is used unchanged as the pay method; for
                                // example, a dialog returning 2 gives the same method as the
                                // Stripe-only branch.
                                purchaseReq.setPayMethod(showResult)
                            }

                        }
                        purchaseManager.isWechat() -> {
                            purchaseReq.setPayMethod(4)
                        }

                        purchaseManager.isAlipay() -> {
                            purchaseReq.setPayMethod(5)
                        }

                        purchaseManager.isLeCard() -> {
                            purchaseReq.setPayMethod(1)
                        }

                        purchaseManager.isStripe() -> {
                            purchaseReq.setPayMethod(2)
                        }
                    }
                }

            }

            return purchaseReq
        }
    }


    /**
     * Keeps one result callback per product id for products made by createProduct;
     * dispatchPurchaseResult finds it through the ProductData's productId.
     */
    object ProductRegistry {

        private val callbacks = mutableMapOf<String, (PurchaseResult?) -> Unit>()

        @JvmStatic
        fun ProductData.dispatchPurchaseResult(result: PurchaseResult?) {
            // Does nothing when no callback is registered under this productId.
            callbacks[productId]?.invoke(result)
        }

        @JvmStatic
        fun createProduct(
            productId: String,
            subject: String,
            title: String,
            description: String? = null,
            price: Double,
            discountCode: String? = null,
            purchaseSuccessCallback: (PurchaseResult?) -> Unit
        ): ProductData {
            // priceType is fixed at 0, so both builders always set the price for these products.
            // They choose the method through the priceType 0 branch unless a Google, Paypal or
            // Oppo flag matches first.
            val productData = ProductData(
                subject = subject,
                title = title,
                subtitle = description,
                productId = productId,
                priceType = 0,
                price = price,
            )
            // A null, empty or whitespace-only code leaves discount unset; a code such as "X10"
            // sets a DiscountData whose discountName is "X10".
            if(!discountCode.isNullOrBlank()){
                productData.discount = DiscountData(discountName = discountCode)
            }


            // Registering the same productId again replaces the earlier callback, so dispatch
            // invokes only the latest one.
            callbacks[productId] = purchaseSuccessCallback
            return productData
        }

    }

    /**
     * Callback counterpart of oneTimePurchase: it handles results and login the same way, invoking
     * callback wherever the continuation would be resumed.
     */
    @JvmStatic
    fun purchaseWithCallback (activity: ComponentActivity,purchaseReq: PurchaseReq,callback: (purchaseResult: PurchaseResult?) -> Unit){

        PurchaseUtil.instance.purchase(activity, purchaseReq,object : PurchaseListener {
            override fun onResult(purchaseResult: PurchaseResult) {
                AccountLog.i("purchaseResult $purchaseResult")
                if (purchaseResult.code == 1000) {
                    callback.invoke(purchaseResult)
                } else {
                    callback.invoke(null)
                }
            }

            override fun onOrderCreated(orderData: PayOrderData) {
            }

            override suspend fun onRequireLogin(code: Int, errorMsg: String): Deferred<Boolean>? {
                AccountLog.e("PurchaseKit", "onPlaceOrderError need login")
                return when (code) {
                    -3 -> {
                        ensureLoggedIn(activity)
                    }

                    else -> {
                        super.onRequireLogin(code, errorMsg)
                    }

                }
            }
            override fun onFailed(code: Int, errorMsg: String){
                AccountLog.e("PurchaseKit", "onPlaceOrderError code $code errorMsg $errorMsg")
                when (code) {
                    -3 -> {

                    }
                    else -> {
                        callback.invoke(null)
                    }
                }
            }
        })

    }

    /**
     * Behaves exactly like oneTimePurchase, using the same callback class.
     */
    @JvmStatic
    suspend fun oneTimePurchaseInline (activity: ComponentActivity, req: PurchaseReq):PurchaseResult? =
        suspendCoroutine { continuation ->
            PurchaseUtil.instance.purchase(activity, req, OneTimePurchaseCallback(continuation, activity))
        }

    /**
     * Delegates to launchPurchase and returns before the purchase runs.
     */
    @JvmStatic
    fun purchase (activity: ComponentActivity, purchaseReq: PurchaseReq,callback: PurchaseListener) {
        launchPurchase(activity, purchaseReq, callback)
    }

    @JvmStatic
    fun launchPurchase(
        activity: ComponentActivity,
        purchaseReq: PurchaseReq,
        callback: PurchaseListener
    ) {
        // Runs on the main dispatcher inside the activity's lifecycleScope, which is cancelled
        // when the activity is destroyed. The caller's listener receives every result directly,
        // with no filtering by code.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            PurchaseUtil.instance.purchase(activity, purchaseReq, callback)
        }
    }

}
