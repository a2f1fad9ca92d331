package unnamed

import com.tencent.mmkv.MMKV

/**
 * The privacy-consent store: the consent screen writes the flag and App reads it at start.
 */
object PrivacyPrefs {

    private const val KEY_AGREED = "privacy_agreed"

    @JvmStatic
    val kv: MMKV
        get() = MMKV.mmkvWithID("privacy")

    @JvmStatic
    fun isPrivacyAgreed(): Boolean = kv.decodeBool(KEY_AGREED, false)

    @JvmStatic
    fun setPrivacyAgreed(agreed: Boolean) {
        kv.encode(KEY_AGREED, agreed)
    }
}
