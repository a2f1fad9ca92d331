package unnamed

import androidx.annotation.DrawableRes

/**
 * Per-app ad configuration handed to AdsUtils.registerAdsShowUtil. The splash page shows the app
 * icon, name and copyright from it; the ad types read their code ids and the two privacy flags,
 * which TTAdsUtil rewrites from the remote config.
 */
data class AdsConfig(
    @DrawableRes var appIcon: Int = 0,
    var appName: String = "",
    var appCopyright: String = "",
    /** 开屏广告位 id */
    var osCodeId: String? = null,
    /** 插屏广告位 id */
    var interactionCodeId: String? = null,
    var shakeAdsOpen: Int = 0,
    var personalAdsOpen: String = "0"
)
