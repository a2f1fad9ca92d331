package unnamed

/** * 广告类型配置
 */
data class PullAdsTypeConfig(
    /** 渠道号 */
    var channelNo: Int = 8,
    /** 渠道分类名称 */
    var channelName: String = "",
    /** 广告渠道类型 */
    var adsType: String = "",
    /** 是否开启该渠道广告 */
    var showAds: Boolean = false,
    /** 该渠道开始启用广告 */
    var advOpenStartNum: Int = 1,
    /** 该渠道间隔多少次展示一次广告 */
    var advOpenIntervalNum: Int = 0,
    /** 是否开启该渠道启动广告 */
    var showOs: Boolean = false,
    /** 该渠道从第几次开启才开始启用启动广告 */
    var osOpenStartNum: Int = 1,
    /** 该渠道间隔多少次展示一次启动广告 */
    var osOpenIntervalNum: Int = 0,
    /** 是否开启该渠道开屏banner广告 */
    var showBanner: Boolean = false,
    /** 该渠道从第几次开启才开始启用开屏banner广告 */
    var bannerOpenStartNum: Int = 1,
    /** 该渠道间隔多少次展示一次开屏banner广告 */
    var bannerOpenIntervalNum: Int = 0,
    /** 是否开启该渠道插屏广告 */
    var showInterstitial: Boolean = false,
    /** 该渠道从第几次展示一次才开始启用插屏广告 */
    var interstitialOpenStartNum: Int = 1,
    /** 该渠道间隔多少次展示一次插屏广告 */
    var interstitialOpenIntervalNum: Int = 0,
    /** 是否开启该渠道激励广告 */
    var showReward: Boolean = false,
    /** 该渠道从第几次展示一次才开始启用激励广告 */
    var rewardOpenStartNum: Int = 1,
    /** 该渠道间隔多少次展示一次激励广告 */
    var rewardOpenIntervalNum: Int = 0,
    /** 是否开启该渠道信息流广告 */
    var showInfoFlow: Boolean = false,
    /** 该渠道从第几次展示一次才开始启用信息流广告 */
    var infoFlowOpenStartNum: Int = 1,
    /** 该渠道间隔多少次展示一次信息流广告 */
    var infoFlowOpenIntervalNum: Int = 0,
    /** 是否开启该渠道上墙广告 */
    var showAllScreen: Boolean = false,
    /** 该渠道从第几次展示一次才开始启用上墙广告 */
    var allScreenOpenStartNum: Int = 1,
    /** 该渠道间隔多少次展示一次上墙广告 */
    var allScreenOpenIntervalNum: Int = 0,
    /** 是否开启该渠道内容页广告 */
    var showContent: Boolean = false,
    /** 该渠道从第几次展示一次才开始启用内容页广告 */
    var contentOpenStartNum: Int = 1,
    /** 该渠道间隔多少次展示一次内容页广告 */
    var contentOpenIntervalNum: Int = 0,
    /** 是否开启该渠道悬浮广告 */
    var showFloat: Boolean = true,
    /** 插屏广告配置信息 */
    var interstitialAdsConfig: AdsRuleHolder? = null,
    /** 插屏广告配置信息JSON字符串 */
    var interstitialAdsConfigJsonStr: String? = null,
    /** 个性化 广告配置 */
    var personalAdsOpen: Boolean = false,
    /** 摇一摇 广告配置 */
    var shakeAdsOpen: Boolean = false
)
