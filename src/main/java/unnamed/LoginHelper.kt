package unnamed

import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.IAccountDataMeter
import com.ralbenex.accountservices.moudle.LoginData
import com.ralbenex.accountservices.moudle.PayOrderData

/**
 * The logged-in account and the device ids, kept by the installed IAccountDataMeter
 * (AccountConfig.init2 installs MmkvAccountDataMeter).
 */
object LoginHelper {

    private lateinit var dataMeter: IAccountDataMeter

    @JvmStatic
    fun changeAccountDataMeter(meter: IAccountDataMeter) {
        dataMeter = meter
    }

    /**
     * The pay channel of the build: 1 until a ProductProxy is loaded, then the loaded proxies' ids.
     */
    @JvmStatic
    fun getChannelType(): Int = AccountConfig.getInstance().purchaseManager.getPayChannels()

    /** The session token; null when nobody is logged in. */
    @JvmStatic
    fun getToken(): String? = dataMeter.token

    @JvmStatic
    fun getNickname(): String? = dataMeter.userName

    @JvmStatic
    fun getUid(): String? = dataMeter.userNO

    @JvmStatic
    fun getOpenId(): String? = dataMeter.openID

    /** Saves what a login answered. */
    @JvmStatic
    fun saveLoginData(data: LoginData) {
        dataMeter.token = data.token
        dataMeter.userName = data.userName
        dataMeter.userNO = data.userNo
        dataMeter.userAvatar = data.userAvatar
    }

    /** Logs out: the stored account data are wiped. */
    @JvmStatic
    fun clearSession() {
        dataMeter.clearAllData()
    }

    @JvmStatic
    fun getDeviceModel(): String = dataMeter.deviceModel

    @JvmStatic
    fun setDeviceModel(model: String) {
        dataMeter.saveDeviceModel(model)
    }

    @JvmStatic
    fun getMacAddress(): String = dataMeter.macAddress

    @JvmStatic
    fun setMacAddress(mac: String) {
        dataMeter.saveMacAddress(mac)
    }

    @JvmStatic
    fun getAndroidId(): String = dataMeter.androidID

    @JvmStatic
    fun setAndroidId(androidId: String) {
        dataMeter.saveAndroidID(androidId)
    }

    /** The advertising id (OAID) sent with requests. */
    @JvmStatic
    fun getAaid(): String? = dataMeter.oaid

    /** How many times the app has been entered. */
    @JvmStatic
    val enterAppCount: Int
        get() = dataMeter.enterAppCount

    /** The resource name and default text of the three user-center labels. */
    @JvmStatic
    fun getInfoKey(): String? = dataMeter.showMemberTitleResName

    @JvmStatic
    fun getInfoDefault(): String? = dataMeter.showMemberTitle

    @JvmStatic
    fun getSecondKey(): String? = dataMeter.showMemberContentResName

    @JvmStatic
    fun getSecondDefault(): String? = dataMeter.showMemberContent

    @JvmStatic
    fun getThirdKey(): String? = dataMeter.showMemberBtnTextResName

    @JvmStatic
    fun getThirdDefault(): String? = dataMeter.showMemberBtnText

    /** Keeps the member state the server answered (getUserMemState's data), which the Mine page shows. */
    @JvmStatic
    fun saveMemState(dataStr: String?) {
        dataStr?.let { dataMeter.saveMemState(it) }
    }

    /** Keeps a one-time (consumable) purchase's order. */
    @JvmStatic
    fun saveConsumableOrderData(orderData: PayOrderData) {
        dataMeter.saveConsumableOrderData(orderData)
    }
}
