package unnamed

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.ralbenex.analytics.buriedpoint.PurchaseBuriedPoint

/**
 * Membership product settings: the membership page, subscription and manual-login switches, the
 * pay event names and the Huawei product id lists that a remote config hands in.
 */
class ProductConfig {

    /** The membership (VIP) page that Mem starts. */
    var vipActivityClass: Class<*>? = null

    /** The same page under AccountInitializer's name. */
    var memActivityClass: Class<*>? by this::vipActivityClass

    private var manualLogin = false
    private var subscriptionEnabled = false
    private var payEventConfig: PayEventConfig? = null
    private var hwSubPds: List<String>? = null
    private var hwPrePds: List<String>? = null
    private var hwAllPds: List<String>? = null

    fun setManualLogin(manualLogin: Boolean) {
        this.manualLogin = manualLogin
    }

    fun setSubscriptionEnabled(enabled: Boolean) {
        subscriptionEnabled = enabled
    }

    fun setPayEventConfig(config: PayEventConfig) {
        payEventConfig = config
    }

    fun setHwSubPds(pds: List<String>?) {
        hwSubPds = pds
    }

    fun setHwPrePds(pds: List<String>?) {
        hwPrePds = pds
    }

    fun setHwAllPds(pds: List<String>?) {
        hwAllPds = pds
    }

    /** Whether a purchase needs a logged-in user (the membership page asks for a login first). */
    fun isManualLogin(): Boolean = manualLogin

    /** Whether the Huawei page's pay method switches below apply. */
    fun isEnabled(): Boolean = subscriptionEnabled

    /**
     * The Huawei page's switches for WeChat, Alipay and LeCard pay; null keeps the page's default.
     * A remote config would hand them in; none does yet.
     */
    fun getWechatList(): Boolean? = null

    fun getAlipayList(): Boolean? = null

    fun getLeCardList(): Boolean? = null

    /** Whether the page offers credit-card pay: no card pay proxy exists. */
    fun isCreditCardSupported(): Boolean = false

    /**
     * The purchase analytics of a membership page, recorded through LogAnalytics, with the event
     * and attribute names of the pay event config; null when no pay event is wanted.
     */
    fun createPurchasePoint(activity: Activity): PurchaseBuriedPoint? {
        val config = payEventConfig ?: return null
        if (!config.needPayEvent) return null
        return PurchaseBuriedPoint(activity as? LifecycleOwner, LogAnalytics, config.eventRegion, HashMap(), StringBuilder())
            .setSourceKey(config.eventAttributeSource)
            .setClickKey(config.eventAttributeShopCount)
            .setProductKey(config.eventAttributeShopDetailName)
            .setOrderStateKey(config.eventAttributeOrderStatus)
            .setPayStateKey(config.eventAttributeShopStatus)
            .setEventKey(config.eventAttributeShopDetailPrice)
    }
}
