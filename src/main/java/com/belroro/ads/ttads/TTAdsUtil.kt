/*
 * Adapts the interstitial, express, full-screen video, banner, rewarded and splash loaders to the
 * BaseAds interface. Most show calls build a fresh loader or a splash fragment and pass it the
 * caller's container, listener and extra arguments. init must run first. It stores the AdsConfig
 * and this object in the companion and starts the SDK. Only a successful init callback creates the
 * shared rewardedAdsManager and reports success. destroy pushes remote switches back into the SDK
 * config.
 */
package com.belroro.ads.ttads

import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils
import com.belroro.ads.AdsUtils.AdCallback
import com.belroro.ads.AdsUtils.AllScreenListener
import com.belroro.ads.AdsUtils.BannerListener
import com.belroro.ads.AdsUtils.BaseAds
import com.belroro.ads.AdsUtils.ExpressAdListener
import com.belroro.ads.AdsUtils.NotificationAdListener
import com.belroro.ads.AdsUtils.OsAdListener
import com.belroro.ads.AdsUtils.RewardedAdListener
import com.belroro.ads.AdsUtils.logMessage
import com.belroro.ads.BaseSplashAdsFragment
import unnamed.AdsBannerConfig
import unnamed.AdsConfig
import unnamed.ExpressSizeConfig
import unnamed.InterstitialContainer
import unnamed.SplashAdFragment

class TTAdsUtil : BaseAds() {
    /**
     * This is assigned only in the successful init callback, and both rewarded show methods read
     * it, so SDK initialisation must have succeeded before they are called.
     */
    lateinit var rewardedAdsManager: RewardVideoLoader
    override fun isSupported(): Boolean = TTAdManagerHolder.isInitialized
    /**
     * isLoaded, isNativeAd and isFullScreen report only whether the SDK has finished initialising,
     * not whether a particular ad is ready.
     */
    override fun isLoaded(): Boolean = TTAdManagerHolder.isInitialized
    override fun isNativeAd(): Boolean = TTAdManagerHolder.isInitialized
    override fun isFullScreen(): Boolean = TTAdManagerHolder.isInitialized

    override fun showNativeExpressAd(context: FragmentActivity, mExpressContainer: FrameLayout, listener: ExpressAdListener?, vararg data: Any?): Boolean {
        // A new manager is built per call, so no loaded express ad is kept between calls; the
        // result is whatever loadWithDefaultCode returns.
        return TTAdExpressAdsManager(context)
                .loadWithDefaultCode(context, mExpressContainer, listener
                        , *data)
    }

    override fun showAllScreen(context: FragmentActivity, listener: AllScreenListener, vararg data: Any?) {
        FullScreenVideoLoader(context)
                .loadWithDefaultId(context, listener, * data)
    }

    override fun showBanner(context: FragmentActivity, mExpressContainer: FrameLayout, adsBannerConfig: AdsBannerConfig, listener: BannerListener?) {
        TTBannerManager(context).showBanner(context, mExpressContainer, adsBannerConfig, listener)
    }

    override fun showNativeNotificationAd(context: FragmentActivity, listener: NotificationAdListener): Any {
        // This backend offers no notification ad; false is returned boxed as Any.
        return false
    }

    override fun canShow(): Boolean {
        return false
    }

    override fun showRewardedAds(context: FragmentActivity, listener: RewardedAdListener, vararg data: Any?): Boolean {
        return rewardedAdsManager.loadWithDefaultId(context, listener, * data)
    }

    override fun showInteraction(context: FragmentActivity, expressSizeConfig: InterstitialContainer?, callback: AdCallback?, vararg data: Any?): Boolean {
        // Only an ExpressSizeConfig is passed on. Any other InterstitialContainer becomes null,
        // and TTInteractionAdsManager.load then takes the full-screen video path instead of the
        // express one.
        return TTInteractionAdsManager(context)
                .loadWithDefaultCodeId(context, expressSizeConfig as? ExpressSizeConfig, callback, *data)
    }

    override fun showOSAdWithCodeId(context: FragmentActivity, adContainerId: Int, codeId: String, listener: OsAdListener, vararg data: Any?): Boolean {
        val fragment: BaseSplashAdsFragment = SplashAdFragment()
        fragment.codeId = codeId
        fragment.adsConfig = adsConfig
        fragment.listener = listener
        // The splash fragment replaces whatever is in adContainerId and goes on the back stack
        // under "os", so Back pops it and restores the previous content.
        context.supportFragmentManager.beginTransaction().replace(adContainerId, fragment).addToBackStack("os").commit()
        return true
    }

    override fun showRewardedAdsWithCodeId(context: FragmentActivity, codeId: String, listener: RewardedAdListener, vararg data: Any?): Boolean {
        return rewardedAdsManager.loadWithCode(context, codeId, listener, * data)
    }

    override fun showBannerWithoutConfig(context: FragmentActivity, mExpressContainer: FrameLayout, listener: BannerListener?) {
        TTBannerManager(context).showCachedBanner(context, mExpressContainer, listener)
    }

    override fun showOSAd(context: FragmentActivity, adContainerId: Int, listener: OsAdListener, vararg data: Any?): Boolean {
        val fragment: BaseSplashAdsFragment = SplashAdFragment()
        fragment.adsConfig = adsConfig
        fragment.listener = listener
        // The default splash slot is read from the companion copy adsConfig2, which init sets,
        // rather than a codeId argument.
        fragment.codeId = TTAdsUtil.adsConfig2.osCodeId

        context.supportFragmentManager.beginTransaction().replace(adContainerId, fragment).addToBackStack("os").commit()
        return true
    }

    override fun showInteractionWithCodeId(context: FragmentActivity, expressSizeConfig: InterstitialContainer?, codeId: String, callback: AdCallback?, vararg data: Any?): Boolean {
        return TTInteractionAdsManager(context).load(context, codeId, expressSizeConfig as? ExpressSizeConfig, callback, *data)
    }

    override fun destroy() {
        // Copies the remote switches into the local config, where true maps to 0 or "0" and false
        // to 1 or "1", then asks the holder to apply it. Without a remote config nothing changes,
        // and exceptions are only printed.
        try {
            val config = AdsUtils.remoteConfig
            if (config != null) {
                adsConfig.shakeAdsOpen = if (config.shakeAdsOpen) 0 else 1
                adsConfig.personalAdsOpen = if (config.personalAdsOpen) "0" else "1"
                TTAdManagerHolder.updateConfig()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isInitSupported(): Boolean = true
    override fun getAdsTypeName(): String = "TT_ADS"

    override fun init(context: Context) {
        super.init(context)
        // The config and this object are published through the companion before the SDK starts, so
        // loaders built later can read default slots statically.
        adsConfig2 = adsConfig
        instance = this
        // The lambda's Boolean tells whether SDK initialisation succeeded; on failure
        // rewardedAdsManager stays unassigned.
        TTAdManagerHolder.initSdk(context) {
            if (it) {
                rewardedAdsManager = RewardVideoLoader(context)
                notifyInitSuccess()
            } else {
                notifyInitFailed()
            }
        }
        "项目将使用穿山甲广告================".logMessage("文档地址：https://www.pangle.cn/union/media/union/download/detail?id=4&docId=5de8d9b3b1afac0012933105&osType=android")
    }

    companion object {
        /**
         * This is reassigned on every init. Reading it before any init throws
         * UninitializedPropertyAccessException.
         */
        lateinit var adsConfig2: AdsConfig

        /** The instance last initialised; the loaders read their default slots from it. */
        private lateinit var instance: TTAdsUtil

        /**
         * JvmStatic lets Java callers use TTAdsUtil.getInstance() directly instead of going
         * through Companion.
         */
        @JvmStatic
        fun getInstance(): TTAdsUtil = instance
    }

    /** Default slots of the express, rewarded, full-screen video and banner formats, from the AdsConfig. */
    val expressId: String?
        get() = adsConfig.expressCodeId

    fun getRewardVideoCodeId(): String? = adsConfig.rewardVideoCodeId

    fun getFullScreenVideoCodeId(): String? = adsConfig.fullScreenVideoCodeId

    fun getBannerConfig(): AdsBannerConfig? = adsConfig.bannerConfig
}
