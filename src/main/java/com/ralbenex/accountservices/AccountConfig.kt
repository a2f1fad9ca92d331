/*
 * Holds one process-wide configuration for account login and purchases, reached through
 * getInstance(). Callers set platform keys and agreement details through chained setters, then
 * call init2, which stores the application context, starts MMKV, runs every service-loaded IInit
 * handler, registers product and purchase proxies with purchaseManager and, because it sets
 * privacyName, builds agreementConfig and requests remote config. initAfterPrivacy then runs the
 * handlers' post-consent step and stores device identifiers, while initActivity and
 * checkUpdateApp2 load the handlers again for an activity. The agreement getters and
 * setAgreementInfo depend on whether init2 has built agreementConfig.
 */
package com.ralbenex.accountservices

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ralbenex.accountservices.interfaces.IInit
import com.ralbenex.accountservices.interfaces.IRemoteConfig
import com.ralbenex.accountservices.manager.AliAccountConfig
import com.ralbenex.accountservices.proxy.ProductProxy
import com.ralbenex.accountservices.proxy.PurchaseProxy
import com.ralbenex.accountservices.proxy.PurchaseUtil
import com.blankj.utilcode.util.DeviceUtils
import com.tencent.mmkv.MMKV
import java.util.Locale
import java.util.ServiceLoader
import java.util.UUID
import unnamed.AccountLog
import unnamed.AgreementConfig
import unnamed.EventTracker
import unnamed.LoginHelper
import unnamed.MmkvAccountDataMeter
import unnamed.PayEventConfig
import unnamed.PlatformKey
import unnamed.ProductConfig
import unnamed.ProductProxyManager
import unnamed.PurchaseManager
import unnamed.RequestConfig
import unnamed.SdkInitializer
import unnamed.ServerConfig

class AccountConfig {

    /**
     * Built only inside init2 when privacyName is non-null; reading it earlier, for example
     * through getAgreementUrl, throws UninitializedPropertyAccessException, which is why
     * setAgreementInfo checks isInitialized first.
     */
    lateinit var agreementConfig: AgreementConfig

    /**
     * Holds the last IRemoteConfig found by the service loader in init2 and stays null if none is
     * registered.
     */
    var remoteConfig: IRemoteConfig? = null

    /**
     * Set only by init2, and checkConfigured treats null here as not yet initialized.
     */
    var appContext: Context? = null
    var privacyName: String? = null
    var phoneMoveEnabled = false
    var logEnabled = false
    var sandboxMode = false
    var aliConfig: AliAccountConfig? = null
    var qqConfig: PlatformKey? = null
    var wxConfig: PlatformKey? = null
    var xiaomiConfig: PlatformKey? = null
    var oppoConfig: PlatformKey? = null
    var appKeyConfig: PlatformKey? = null
    /**
     * A set, so adding the same code twice through addPurchaseCode keeps a single entry.
     */
    val purchaseCodes: MutableSet<Int> = mutableSetOf()
    /**
     * Both values are fixed once when the instance is constructed, so they stay the same for the
     * life of the shared instance.
     */
    val createTime = System.currentTimeMillis()
    val uuid = UUID.randomUUID().toString()

    var companyName = ""
    var signContractName = ""
    var email = ""
    var serviceDescriptions: List<String> = ArrayList()
    var appId = "******************************"
    /**
     * The initializer writes the backing field directly without running the setter, which matters
     * because pdConfig is only assigned later in the init block; later assignments pass the
     * inverse on, so autoLogin = false calls setManualLogin(true).
     */
    var autoLogin = true
        set(value) {
            pdConfig.setManualLogin(!value)
            field = value
        }
    var channelName = ""
    /**
     * 0xFF00FFFF is a Long literal because it exceeds Int.MAX_VALUE; toInt() keeps the low 32
     * bits, giving -16711681 with the same bit pattern.
     */
    var themeColor: Int = 0xFF00FFFF.toInt()

    var purchaseManager: PurchaseManager
    var pdConfig: ProductConfig
    var tracker: EventTracker
    var requestConfig: RequestConfig

    /**
     * Computed on the first call to isLocaleChinese and cached, so a later change of the default
     * locale is not seen. All three constants have the language code "zh", so the check is true
     * for any Chinese locale whatever its region.
     */
    private val chineseLocaleCheck: kotlin.Lazy<Boolean> = kotlin.lazy {
        Locale.getDefault().language == Locale.CHINESE.language ||
            Locale.getDefault().language == Locale.SIMPLIFIED_CHINESE.language ||
            Locale.getDefault().language == Locale.TRADITIONAL_CHINESE.language
    }

    /**
     * Runs after the property initializers above, in declaration order, giving each helper a fresh
     * instance per AccountConfig.
     */
    init {
        purchaseManager = PurchaseManager()
        pdConfig = ProductConfig()
        tracker = EventTracker()
        requestConfig = RequestConfig()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var currentInstance: AccountConfig? = null

        /**
         * Creates the shared instance on first use. The outer null check skips locking once it
         * exists; the inner check stops a thread that waited on the lock from replacing an
         * instance another thread has just created.
         */
        @JvmStatic
        fun getInstance(): AccountConfig {
            if (currentInstance == null) {
                synchronized(AccountConfig::class.java) {
                    if (currentInstance == null) {
                        currentInstance = AccountConfig()
                    }
                }
            }
            return currentInstance!!
        }
    }

    /**
     * Runs the full start-up sequence and returns this for chaining. Both callbacks are optional
     * and are only handed to IRemoteConfig implementations, so nothing invokes them when no
     * implementation is registered.
     */
    fun init2(
        context: Context,
        queryRemoteConfigResult: ((Boolean) -> Unit)? = null,
        queryGoodReputationResult: ((String) -> Unit)? = null
    ): AccountConfig {

        // These calls overwrite any app id or privacy name set through withAppId or
        // withPrivacyName before init2, and privacyName is non-null from here on, so the agreement
        // block below always runs.
        withAppId("YOUR_APP_ID")
        withPrivacyName("fullstackPhoneMove")

        phoneMoveEnabled = false

        // agreementConfig does not exist yet on this call, so setAgreementInfo only stores the
        // values in fields; they are copied into agreementConfig after it is built below.
        setAgreementInfo(
            "示例企业",
            "示例企业",
            "contact@mail.example",
            listOf("跨平台数据传输", "资料随时传", "去除广告")
        )

        pdConfig.setSubscriptionEnabled(true)
        //支付埋点事件配置
        val payEventConfig = PayEventConfig(
            eventRegion = "PayClicks",
            eventAttributeSource = "source",
            eventAttributeShopCount = "Pay_commodityCount",
            eventAttributeShopDetailName = "Commodity_Place_an_order",
            eventAttributeOrderStatus = "Order_status",
            eventAttributeShopStatus = "Payment_statusCount",
            eventAttributeShopDetailPrice = "Details",
            needPayEvent = true,
            needReturnEvent = true,
        )
        pdConfig.setPayEventConfig(payEventConfig)

        AccountLog.d("start as init ")
        // Keeping the application context rather than the passed-in one avoids holding on to an
        // activity; checkConfigured relies on this field being set.
        appContext = context.applicationContext

        // MMKV requires initialize() before any MMKV instance is opened, so it comes ahead of the
        // account data meter and the service-loaded handlers.
        MMKV.initialize(context)

        LoginHelper.changeAccountDataMeter(MmkvAccountDataMeter())

        // ServiceLoader instantiates every implementation listed under META-INF/services on the
        // classpath; each load() call makes new objects, so the handlers run here are not the
        // instances used by initActivity or initAfterPrivacy.
        val initHandlers = ServiceLoader.load(IInit::class.java, AccountConfig::class.java.classLoader)
        for (initHandler in initHandlers) {
            initHandler.init(context)
        }

        SdkInitializer.init(context)

        val productProxyList = ServiceLoader.load(ProductProxy::class.java, AccountConfig::class.java.classLoader)
        for (productProxy in productProxyList) {
            AccountLog.d("load purchase init ${productProxy.getProxyId()}")
            ProductProxyManager.addProxy(productProxy)
            //值为 1 时直接替换，否则按位合并代理 id
            if (purchaseManager.getPayChannels() == 1) {
                purchaseManager.setPayChannels(productProxy.getProxyId())
            } else {
                purchaseManager.setPayChannels(purchaseManager.getPayChannels() or productProxy.getProxyId())
            }
        }


        // Each purchase proxy is handed to PurchaseUtil together with this instance's
        // purchaseManager, after the product proxies above have set the pay channels.
        val purchaseList = ServiceLoader.load(PurchaseProxy::class.java, AccountConfig::class.java.classLoader)
        for (purchaseProxy in purchaseList) {
            AccountLog.i(
                "oppo->4",
                "huawei->7",
                "xiaomi->3",
                "vivo->5",
                "ali->1",
                "wx->2"
            )
            AccountLog.d("load purchase init ${purchaseProxy.getProxyId()}")
            PurchaseUtil.instance.registerProxy(purchaseProxy, purchaseManager)
        }

        AccountLog.d("privacyName agreementConfig init $privacyName")
        // Skipped entirely when privacyName is null, leaving agreementConfig uninitialized and no
        // remote config requested.
        privacyName?.let { privacy ->
            agreementConfig = AgreementConfig(isLocaleChinese(), context.applicationContext as Application, privacy)
            agreementConfig = AgreementConfig(isLocaleChinese(), context.applicationContext as Application, privacy)


            // The agreement details are applied only when company name, contract name and email
            // are all non-blank; otherwise agreementConfig keeps the values it was built with.
            if (!companyName.isNullOrBlank() && !signContractName.isNullOrBlank() && !email.isNullOrBlank()) {
                agreementConfig.setCompanyName(companyName)
                agreementConfig.setSignContractName(signContractName)
                agreementConfig.setEmail(email)
                agreementConfig.setServiceDesc(serviceDescriptions)
            }

            // With several registered configs, each one is initialized with its own callbacks, and
            // remoteConfig ends up holding the last one.
            for (config in ServiceLoader.load(IRemoteConfig::class.java, AccountConfig::class.java.classLoader)) {
                AccountLog.d("load remote config init ")
                remoteConfig = config
                AccountLog.d("channel is ${agreementConfig.getChannel()} ")
                // A null channel is sent as an empty string. Inside the callback each value is
                // applied only when non-empty, so an empty or missing list leaves the earlier
                // pdConfig product lists untouched, and the success flag is passed on whether or
                // not anything was applied.
                config.init(privacy, agreementConfig.getChannel() ?: "") { success ->
                    AccountLog.d("request remote config success $success")
                    val baseRoot = config.baseRoot
                    if (!baseRoot.isNullOrEmpty() && baseRoot.isNotEmpty()) {
                        ServerConfig.setBaseRoot(baseRoot)
                    }
                    val hwSubPds = config.hwSubPds
                    if (hwSubPds != null && hwSubPds.isNotEmpty()) {
                        AccountLog.d("has sub pd config")
                        pdConfig.setHwSubPds(config.hwSubPds?.toList())
                    }
                    val hwPrePds = config.hwPrePds
                    if (hwPrePds != null && hwPrePds.isNotEmpty()) {
                        AccountLog.d("has per pd config")
                        pdConfig.setHwPrePds(config.hwPrePds?.toList())
                    }
                    val hwAllPds = config.hwAllPds
                    if (hwAllPds != null && hwAllPds.isNotEmpty()) {
                        pdConfig.setHwAllPds(config.hwAllPds?.toList())
                    }
                    queryRemoteConfigResult?.invoke(success)
                }

                // A null reputation result reaches the caller as an empty string.
                config.initGoodReputation(privacy) {
                    AccountLog.d("request good reputation success ")
                    queryGoodReputationResult?.invoke(it ?: "")
                }
            }
        }


        JniLib.openNative(context)

        AccountLog.d("init success ")

        return this
    }

    /**
     * Runs each freshly loaded handler's post-consent init, calls JniLib.agreeToPrivacy, then
     * records device identifiers; returns this for chaining.
     */
    fun initAfterPrivacy(application: Application): AccountConfig {
        val inits = ServiceLoader.load(IInit::class.java, AccountConfig::class.java.classLoader)
        inits.forEach { it.needAgreePrivacyInit(application) }

        JniLib.agreeToPrivacy(application)

        // Identifiers are collected only for channel types 1 and 4, and each is written only when
        // nothing is stored yet, so values saved earlier are kept. The model is stored as
        // manufacturer and model joined by "|", for example "Acme|X1".
        if (LoginHelper.getChannelType() == 1 || LoginHelper.getChannelType() == 4) {
            if (LoginHelper.getDeviceModel().isNullOrEmpty()) {
                LoginHelper.setDeviceModel(DeviceUtils.getManufacturer() + "|" + DeviceUtils.getModel())
            }
            if (LoginHelper.getMacAddress().isNullOrEmpty()) {
                LoginHelper.setMacAddress(DeviceUtils.getMacAddress())
            }
            if (LoginHelper.getAndroidId().isNullOrEmpty()) {
                LoginHelper.setAndroidId(DeviceUtils.getAndroidID())
            }
        }
        AccountLog.i(
            "mac->${LoginHelper.getMacAddress()}",
            "androidID->${LoginHelper.getAndroidId()}",
            "deviceModel->${LoginHelper.getDeviceModel()}"
        )


        AccountLog.d("init after agree privacy")
        return this
    }

    /**
     * Delegates to the lazy check, so the answer is fixed after the first call.
     */
    fun isLocaleChinese(): Boolean {
        return chineseLocaleCheck.value
    }

    /**
     * This and the three getters below forward to agreementConfig and so throw if init2 has not
     * built it.
     */
    fun getAgreementUrl(): String {
        return agreementConfig.getAgreementUrl()
    }

    fun getPrivacyUrl(): String {
        return agreementConfig.getPrivacyUrl()
    }

    fun getServiceUrl(): String {
        return agreementConfig.getServiceUrl()
    }

    fun getContactEmail(): String {
        return agreementConfig.getContactEmail()
    }

    fun withAppId(app_id: String): AccountConfig {
        this.appId = app_id
        return this
    }

    /**
     * Stores the details in fields for init2 to copy later and, when agreementConfig already
     * exists, also pushes them into it at once, so the call works before or after init2.
     */
    fun setAgreementInfo(
        companyName: String,
        signContractName: String,
        email: String,
        mServiceDesc: List<String>
    ): AccountConfig {
        if (this::agreementConfig.isInitialized) {
            agreementConfig.setCompanyName(companyName)
            agreementConfig.setSignContractName(signContractName)
            agreementConfig.setEmail(email)
            agreementConfig.setServiceDesc(mServiceDesc)
        }

        this.companyName = companyName
        this.signContractName = signContractName
        this.email = email
        this.serviceDescriptions = mServiceDesc

        return this
    }

    /**
     * Each with* key method replaces the previous holder of that kind with a new one, so calling
     * it twice keeps only the last values.
     */
    fun withOppoAppSecret(oppoAppSecret: String): AccountConfig {
        oppoConfig = OppoAppConfig(oppoAppSecret)
        return this
    }

    fun withPrivacyName(privacyName: String): AccountConfig {
        this.privacyName = privacyName
        return this
    }

    fun withQqConfig(qqID: String, qqSecret: String): AccountConfig {
        qqConfig = QqAppConfig(qqID, qqSecret)
        return this
    }

    fun withAppKeyConfig(appID: String, appKey: String): AccountConfig {
        appKeyConfig = AppKeyConfig(appID, appKey)
        return this
    }

    fun withWxConfig(wxID: String, wxSecret: String): AccountConfig {
        wxConfig = WxAppConfig(wxID, wxSecret)
        return this
    }

    fun withXiaomiConfig(xmAppID: String, xmAppKey: String): AccountConfig {
        xiaomiConfig = XiaomiAppConfig(xmAppID, xmAppKey)
        return this
    }

    /**
     * Passes the activity to a freshly loaded set of IInit handlers and returns this for chaining.
     */
    fun initActivity(activity: Activity): AccountConfig {
        AccountLog.d("activity init")
        val initHandlers = ServiceLoader.load(IInit::class.java, AccountConfig::class.java.classLoader)
        for (initHandler in initHandlers) {
            initHandler.init(activity)
        }
        return this
    }

    fun addPurchaseCode(purchaseCode: Int): AccountConfig {
        purchaseCodes.add(purchaseCode)
        return this
    }

    /**
     * Asks handlers in service-loader order and stops at the first one returning true; if none
     * does, every handler is asked and this method itself never calls callback.
     */
    fun checkUpdateApp2(activity: FragmentActivity, forceUpdate: Boolean, callback: (Boolean) -> Unit) {
        val initHandlers = ServiceLoader.load(IInit::class.java, AccountConfig::class.java.classLoader)
        for (initHandler in initHandlers) {
            if (initHandler.checkUpdateApp(activity, forceUpdate, callback)) {
                break
            }
        }
    }

    /**
     * Throws until init2 has run, since appContext is assigned nowhere else in this class.
     */
    fun checkConfigured() {
        if (appContext == null) {
            throw RuntimeException("AccountConfig not init, please call init() in your Application Context")
        }
    }

    /**
     * SOURCE retention means the annotation is dropped at compile time; only the constants in its
     * companion are usable at run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class StatusCode {
        companion object {
            const val STATUS_CODE_FAIL_UNKNOWN = -1
            const val STATUS_CODE_SUCCESS = 0
            const val STATUS_CODE_CANCEL = 1
            const val STATUS_CODE_FAIL_NET = 2
            const val STATUS_CODE_FAIL_DATA = 3
            const val STATUS_CODE_FAIL_GET_KEY = 4
        }
    }

    /**
     * Each private holder below implements PlatformKey by returning its constructor values and an
     * empty string for every field it does not carry.
     */
    private class WxAppConfig(private val wxID: String, private val wxSecret: String) : PlatformKey {
        override fun getAppId(): String {
            return wxID
        }

        override fun getAppSecret(): String {
            return wxSecret
        }

        override fun getExtra(): String {
            return ""
        }

        override fun getAppKey(): String {
            return ""
        }
    }

    private class QqAppConfig(private val qqID: String, private val qqSecret: String) : PlatformKey {
        override fun getAppId(): String {
            return qqID
        }

        override fun getAppSecret(): String {
            return qqSecret
        }

        override fun getExtra(): String {
            return ""
        }

        override fun getAppKey(): String {
            return ""
        }
    }

    private class AppKeyConfig(private val appID: String, private val appKey: String) : PlatformKey {
        override fun getAppId(): String {
            return appID
        }

        override fun getAppSecret(): String {
            return ""
        }

        override fun getExtra(): String {
            return ""
        }

        override fun getAppKey(): String {
            return appKey
        }
    }

    private class XiaomiAppConfig(private val xmAppID: String, private val xmAppKey: String) : PlatformKey {
        override fun getAppId(): String {
            return xmAppID
        }

        override fun getAppSecret(): String {
            return ""
        }

        override fun getExtra(): String {
            return ""
        }

        override fun getAppKey(): String {
            return xmAppKey
        }
    }

    private class OppoAppConfig(private val appSecret: String) : PlatformKey {
        override fun getAppId(): String {
            return ""
        }

        override fun getAppSecret(): String {
            return appSecret
        }

        override fun getExtra(): String {
            return ""
        }

        override fun getAppKey(): String {
            return ""
        }
    }

}
