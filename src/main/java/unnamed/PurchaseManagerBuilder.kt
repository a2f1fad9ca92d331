package unnamed

import com.ralbenex.accountservices.AccountConfig

/**
 * Builds the product request of the membership page from the registered pay methods.
 */
class PurchaseManagerBuilder private constructor() {

    companion object {
        private val shared by lazy { PurchaseManagerBuilder() }

        fun getInstance(): PurchaseManagerBuilder = shared
    }

    /**
     * The request for the pay channel in use. When the product config asks for a manual login
     * and nobody is logged in, [onLoginRequired] runs first (it asks the user to log in).
     */
    fun onReady(onLoginRequired: () -> Unit): ProductRequest {
        val config = AccountConfig.getInstance()
        if (config.pdConfig.isManualLogin() && LoginHelper.getToken() == null) {
            onLoginRequired()
        }
        return ProductRequest(pageFlag(config.purchaseManager))
    }

    /**
     * The page flag of the first registered pay method (the purchase class of PurchaseReq):
     * Google 9 → 64, Alipay subscription 8 → 32, Huawei 7 → 16, Xiaomi 3 → 4, 0 → 1, others → 2.
     */
    private fun pageFlag(manager: PurchaseManager): Int = when {
        manager.isGoogle() -> 64
        manager.modules and (1 shl 8) != 0 -> 32
        manager.modules and (1 shl 7) != 0 -> 16
        manager.modules and (1 shl 3) != 0 -> 4
        manager.modules and 1 != 0 -> 1
        else -> 2
    }
}
