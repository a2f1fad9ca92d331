package unnamed

import com.tencent.mmkv.MMKV

/**
 * The privacy-consent store: the consent screen writes the flag and App reads it at start. The
 * flag lives in a store of its own, so clearing kv (as App.initAds does) keeps the consent.
 */
object PrivacyPrefs {

    private const val KEY_AGREED = "privacy_agreed"

    private val agreement: MMKV
        get() = MMKV.mmkvWithID("privacy_agreement")

    @JvmStatic
    val kv: MMKV
        get() = MMKV.mmkvWithID("privacy")

    @JvmStatic
    fun isPrivacyAgreed(): Boolean = agreement.decodeBool(KEY_AGREED, false)

    @JvmStatic
    fun setPrivacyAgreed(agreed: Boolean) {
        agreement.encode(KEY_AGREED, agreed)
    }
}
