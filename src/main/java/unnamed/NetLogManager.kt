package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quavivo.app.App
import com.quavivo.app.data.NetLogBean

/**
 * The preference store behind the network-speed log and the permission flags.
 */
object NetLogManager {

    private lateinit var preferences: SharedPreferences

    @JvmStatic
    fun initLogger() {
        preferences = App.getAppContext().getSharedPreferences("net_log", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getEditor(): SharedPreferences.Editor = preferences.edit()

    private const val KEY_LOGS = "logs"
    private const val KEY_PERMISSION_DENIED = "permission_denied"
    private const val KEY_PHONE_PERMISSION_DENIED = "phone_permission_denied"

    /** Set once a storage/contacts/calendar permission request was refused. */
    @JvmStatic
    fun isPermissionDenied(): Boolean = preferences.getBoolean(KEY_PERMISSION_DENIED, false)

    @JvmStatic
    fun setPermissionDenied(denied: Boolean) {
        preferences.edit().putBoolean(KEY_PERMISSION_DENIED, denied).apply()
    }

    /** Set once the READ_PHONE_STATE request of the speed test was refused. */
    @JvmStatic
    fun isPhonePermissionDenied(): Boolean = preferences.getBoolean(KEY_PHONE_PERMISSION_DENIED, false)

    @JvmStatic
    fun setPhonePermissionDenied(denied: Boolean) {
        preferences.edit().putBoolean(KEY_PHONE_PERMISSION_DENIED, denied).apply()
    }

    /** Adds one speed-test result after the ones stored before. */
    @JvmStatic
    fun saveNetLog(bean: NetLogBean) {
        val logs = getLogs()
        logs.add(bean)
        preferences.edit().putString(KEY_LOGS, Gson().toJson(logs)).apply()
    }

    /** Every result stored since the launch (App.onCreate clears the store), oldest first. */
    @JvmStatic
    fun getLogs(): ArrayList<NetLogBean> {
        val json = preferences.getString(KEY_LOGS, null) ?: return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<NetLogBean>>() {}.type) ?: ArrayList()
    }

    @JvmStatic
    fun clearLogs() {
        preferences.edit().remove(KEY_LOGS).apply()
    }

    private const val KEY_MANUFACTURER = "manufacturer"
    private const val KEY_ROM_VERSION = "rom_version"

    /** True until the device's manufacturer and ROM version are recorded (HomePgae.checkDeviceSettings). */
    @JvmStatic
    fun isSetupRequired(): Boolean = !preferences.contains(KEY_MANUFACTURER)

    /** Records the device's manufacturer and ROM build. */
    @JvmStatic
    fun applySetup() {
        preferences.edit().putString(KEY_MANUFACTURER, Build.MANUFACTURER).putString(KEY_ROM_VERSION, Build.DISPLAY).apply()
    }

    @JvmStatic
    fun getManufacturer(): String? = preferences.getString(KEY_MANUFACTURER, null)

    @JvmStatic
    fun getRomVersion(): String? = preferences.getString(KEY_ROM_VERSION, null)

    /** Whether the device setup was recorded. */
    @JvmStatic
    val isEnabled: Boolean
        get() = !isSetupRequired()

    /** Logs that a transfer progress dialog was opened (DeviceListActivity.showProgress). */
    @JvmStatic
    fun logProgress() {
        android.util.Log.i("NetLogManager", "transfer progress shown")
    }
}
