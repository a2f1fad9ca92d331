/*
 * Adapts the Huawei ad kit to AdsUtils.BaseAds. init() must run before the reward and banner calls
 * do anything: it publishes the config to the companion, initialises HwAds, creates the reward and
 * banner loaders and, when agdEnabled, an AgdAds instance, then reports init success at once.
 * Interstitials build a new loader per call, splash ads replace a container with a
 * SplashAdsFragment on the "os" back stack, and the companion's loadBannerAd reaches AgdAds
 * through whichever provider AdsUtils currently holds.
 */
package unnamed

import android.content.Context
import android.util.Size
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils
import com.belroro.ads.hmads.SplashAdsFragment
import com.huawei.hms.ads.HwAds

class HuaweiAdsManager(
    private val agdEnabled: Boolean = false,
    private val agdDebug: Boolean = false
) : AdsUtils.BaseAds() {

    /**
     * Null until init(), so isLoaded() is false and the rewarded calls return false before then.
     */
    var adsLoader: HwRewardAdsLoader? = null
    var bannerAdsLoader: HwBannerAdsLoader? = null
    /**
     * Stays null unless the manager was built with agdEnabled = true and init() has run.
     */
    var agdAds: AgdAds? = null

    override fun isSupported(): Boolean {
        return true
    }

    override fun isInitSupported(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean = true

    override fun isNativeAd(): Boolean = true

    override fun isLoaded(): Boolean {
        return adsLoader?.isAdLoaded() ?: false
    }

    /**
     * Reports false unconditionally; isExtraFeatureSupported below does the same.
     */
    override fun canShow(): Boolean {
        return false
    }

    fun isExtraFeatureSupported(): Boolean {
        return false
    }

    override fun init(applicationContext: Context) {
        super.init(applicationContext)
        // The companion field is lateinit, so reading HuaweiAdsManager.adsConfig before any init()
        // throws; a later init() on another instance overwrites it.
        HuaweiAdsManager.adsConfig = this.adsConfig
        HwAds.init(applicationContext)
        adsLoader = HwRewardAdsLoader(applicationContext)
        bannerAdsLoader = HwBannerAdsLoader(applicationContext)
        if (agdEnabled) {
            val agd = AgdAds()
            agd.init(applicationContext, agdDebug)
            agdAds = agd
        }
        checkNeedDownload()
        AdsUtils.logMessage("项目将使用华为广告================", "文档地址：https://developer.huawei.com/consumer/cn/doc/development/HMSCore-Guides/publisher-service-introduction-0000001070671805")
    }

    /**
     * HwAds.init has returned, so the kit needs nothing more before it loads: reports the init as
     * done to those waiting on it (StartActivity's splash).
     */
    fun checkNeedDownload() = notifyInitSuccess()

    override fun showInteraction(
        activity: FragmentActivity,
        interactionAdsConfig: InterstitialContainer?,
        listener: AdsUtils.AdCallback?,
        vararg params: Any?
    ): Boolean {
        // A fresh interstitial loader per call; interactionAdsConfig is not passed on.
        return HwInterstitialAdsLoader(activity).showInterstitial(activity, listener, *params)
    }

    override fun showInteractionWithCodeId(
        activity: FragmentActivity,
        interactionAdsConfig: InterstitialContainer?,
        adCodeId: String,
        listener: AdsUtils.AdCallback?,
        vararg params: Any?
    ): Boolean {
        return HwInterstitialAdsLoader(activity).showInterstitialWithCodeId(activity, adCodeId, listener, *params)
    }

    override fun showRewardedAds(
        activity: FragmentActivity,
        listener: AdsUtils.RewardedAdListener,
        vararg params: Any?
    ): Boolean {
        return adsLoader?.showRewardedAd(activity, listener, *params) ?: false
    }

    override fun showRewardedAdsWithCodeId(
        activity: FragmentActivity,
        adCodeId: String,
        listener: AdsUtils.RewardedAdListener,
        vararg params: Any?
    ): Boolean {
        return adsLoader?.showRewardedAdWithCodeId(activity, adCodeId, listener, *params) ?: false
    }

    override fun showBannerWithoutConfig(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        listener: AdsUtils.BannerListener?
    ) {
        // Does nothing before init().
        bannerAdsLoader?.showBannerAd(activity, mExpressContainer, listener)
    }

    override fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        config: AdsBannerConfig,
        listener: AdsUtils.BannerListener?
    ) {
        bannerAdsLoader?.showBannerAd(activity, mExpressContainer, config, listener)
    }

    override fun showOSAdWithCodeId(
        activity: FragmentActivity,
        containerId: Int,
        adCodeId: String,
        listener: AdsUtils.OsAdListener,
        vararg params: Any?
    ): Boolean {
        // true only means the transaction was committed; commit() is queued, so the fragment
        // appears later and the ad's outcome arrives through the listener given to it.
        val fragment = SplashAdsFragment.newInstance(listener)
        fragment.codeId = adCodeId
        fragment.adsConfig = adsConfig
        activity.supportFragmentManager.beginTransaction().replace(containerId, fragment).addToBackStack("os").commit()
        return true
    }

    override fun showOSAd(
        activity: FragmentActivity,
        containerId: Int,
        listener: AdsUtils.OsAdListener,
        vararg params: Any?
    ): Boolean {
        val fragment = SplashAdsFragment.newInstance(listener)
        fragment.adsConfig = adsConfig
        // Same as showOSAdWithCodeId, but the code id comes from adsConfig.osCodeId.
        fragment.codeId = adsConfig.osCodeId
        activity.supportFragmentManager.beginTransaction().replace(containerId, fragment).addToBackStack("os").commit()
        return true
    }

    override fun showNativeNotificationAd(
        activity: FragmentActivity,
        listener: AdsUtils.NotificationAdListener
    ): Any {
        // Returns the Boolean false boxed as Any, so callers get no ad object.
        return false
    }

    override fun getAdsTypeName(): String {
        return "HW_ADS"
    }

    companion object {
        lateinit var adsConfig: AdsConfig

        fun AdsUtils.loadBannerAd(
            activity: AppCompatActivity,
            container: FrameLayout,
            adsName: String,
            adSize: Size,
            width: Int = -1,
            listener: AdsUtils.BannerListener
        ) {
            // The AdsUtils receiver is not read; a non-Huawei current provider, or one without
            // AgdAds, ends in onAdError with no load attempted.
            val agdAds = (AdsUtils.currentAdsShowUtil as? HuaweiAdsManager)?.agdAds
            if (agdAds == null) {
                listener.onAdError("AgdAds 未启用或当前广告配置不是华为广告")
                return
            }
            // width defaults to -1 and is passed through unchanged with the other arguments.
            agdAds.loadBanner(activity, container, adsName, adSize, width, listener)
        }
    }
}
