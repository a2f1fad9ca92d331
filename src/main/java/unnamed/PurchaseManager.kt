package unnamed

/**
 * Which pay channels this build can use. A pay method is available when a PurchaseProxy with that
 * id is registered: PurchaseUtil.registerProxy sets bit (1 shl id) in modules, and
 * PurchaseUtil.purchase hands a request to the proxy registered under its payMethod.
 */
class PurchaseManager {

    /**
     * 1 until AccountConfig.init2 loads the first ProductProxy, which replaces it; the ids of
     * later proxies are or-ed in.
     */
    private var payChannels = 1

    /** One bit (1 shl id) per registered PurchaseProxy. */
    var modules = 0

    fun getPayChannels(): Int = payChannels

    fun setPayChannels(payChannels: Int) {
        this.payChannels = payChannels
    }

    private fun hasPayMethod(payMethod: Int): Boolean = modules and (1 shl payMethod) != 0

    fun isGoogle(): Boolean = hasPayMethod(9)

    fun isPaypal(): Boolean = hasPayMethod(7)

    fun isOppo(): Boolean = hasPayMethod(3)

    fun isWechat(): Boolean = hasPayMethod(4)

    fun isAlipay(): Boolean = hasPayMethod(5)

    fun isLeCard(): Boolean = hasPayMethod(1)

    fun isStripe(): Boolean = hasPayMethod(2)

    /**
     * True when any of the chosen-by-product methods (WeChat 4, Alipay 5, LeCard 1, Stripe 2) is
     * registered.
     */
    fun isPayEnabled(): Boolean = isWechat() || isAlipay() || isLeCard() || isStripe()

    /**
     * Google Play billing goes without the account login, so the login, name and uid views are
     * hidden there.
     */
    fun shouldHideViews(): Boolean = isGoogle()

    /** Whether a pay channel brings its own one-tap login; none built in here does. */
    fun isQuickLoginSupported(): Boolean = false
}
