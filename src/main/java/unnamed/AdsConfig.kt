package unnamed

import androidx.annotation.DrawableRes

/**
 * Per-app ad configuration handed to AdsUtils.registerAdsShowUtil. The splash page shows the app
 * icon, name and copyright from it; the ad types read their code ids (splash, interstitial, express,
 * reward video, full-screen video, banner) and the two privacy flags,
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
    /** 信息流(模板)广告位 id */
    var expressCodeId: String? = null,
    /** 激励视频广告位 id */
    var rewardVideoCodeId: String? = null,
    /** 全屏视频广告位 id */
    var fullScreenVideoCodeId: String? = null,
    /** banner 广告位 */
    var bannerConfig: AdsBannerConfig? = null,
    var shakeAdsOpen: Int = 0,
    var personalAdsOpen: String = "0"
)
