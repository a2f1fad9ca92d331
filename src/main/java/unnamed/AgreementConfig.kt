package unnamed

import android.app.Application
import android.content.pm.PackageManager
import com.ralbenex.accountservices.AccountConfig

/**
 * The legal side of the account module: company, contract and contact texts, the membership
 * services list, the app's channel and the agreement pages on the privacy server.
 */
class AgreementConfig(
    private val isChinese: Boolean,
    private val app: Application,
    private val privacyName: String
) {

    private var _companyName = ""
    val companyName: String
        get() = _companyName

    fun setCompanyName(companyName: String) {
        _companyName = companyName
    }

    private var _signContractName = ""
    val signContractName: String
        get() = _signContractName

    fun setSignContractName(signContractName: String) {
        _signContractName = signContractName
    }

    private var _email = ""
    val email: String
        get() = _email

    fun setEmail(email: String) {
        _email = email
    }

    private var _vipServices: List<String> = emptyList()

    /** The membership services listed on the service description page. */
    val vipServices: List<String>
        get() = _vipServices

    fun setServiceDesc(serviceDesc: List<String>) {
        _vipServices = serviceDesc
    }

    /** Whether the user ticked the agreement box. */
    var isAgreementChecked = false

    /** Whether a purchase login must be the one-tap login; no setting asks for that. */
    fun isQuickLoginForced(): Boolean = false

    /**
     * Whether the quick login (a store account's login confirmed in one tap) may be offered: the
     * switch that opens the login page on it, logEnabled.
     */
    fun isQuickLoginAllowed(): Boolean = AccountConfig.getInstance().logEnabled

    /** The logged-in user's number, or "" when nobody is logged in. */
    val userId: String
        get() = LoginHelper.getUid() ?: ""

    /**
     * The app's channel, from the application meta-data UMENG_CHANNEL; null when it is not set.
     */
    fun getChannel(): String? = try {
        app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData?.get("UMENG_CHANNEL")?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /**
     * Whether the app's channel allows a store's own billing: each only in its own channel. The
     * pay method is used only when its PurchaseProxy is registered too (PurchaseManager).
     */
    fun isHuaweiPayEnabled(): Boolean = getChannel().equals("huawei", ignoreCase = true)

    fun isGooglePayEnabled(): Boolean = getChannel().equals("google", ignoreCase = true)

    fun isToonCraftPayEnabled(): Boolean = getChannel().equals("tooncraft", ignoreCase = true)

    fun isBlueStarPayEnabled(): Boolean = getChannel().equals("bluestar", ignoreCase = true)

    fun isOppoPayEnabled(): Boolean = getChannel().equals("oppo", ignoreCase = true)

    /** The user agreement page. */
    fun getAgreementUrl(): String = pageUrl("userAgreement")

    fun getPrivacyUrl(): String = pageUrl("privacy")

    /** The list of third-party services (SDKs) the app shares data with. */
    fun getServiceUrl(): String = pageUrl("thirdPartyList")

    fun getContactEmail(): String = email

    /**
     * What opens the auto-renewal agreement instead of the membership page's own agreement page;
     * none is set, so the page keeps its own.
     */
    fun getAgreementHandler(): (() -> Any?)? = null

    /**
     * Whether the device ids (MAC, Android id, advertising id) stay out of the account requests:
     * until the user has ticked the agreement box.
     */
    fun isDeviceInfoRestricted(): Boolean = !isAgreementChecked

    /**
     * The page of the privacy server for this app, in English unless the locale is Chinese, with
     * the channel when it is known.
     */
    private fun pageUrl(page: String): String {
        var url = "https://privacy.appvendor.example/app/$page?name=$privacyName&os=android"
        if (!isChinese) url += "&language=en"
        getChannel()?.let { url += "&channelNo=$it" }
        return url
    }
}
