/*
 * Wraps another BaseAds and forwards its capability checks, show calls, destruction and init-state
 * waiting to it, so the wrapper can stand in wherever a provider is expected. A subclass can
 * override single members to change one behaviour while everything else still reaches baseAds. The
 * wrapper also keeps its own adsConfig and init state from BaseAds: awaitSdkInitialized and
 * observeInitState follow the wrapped provider, while awaitInitState and the notify methods act on
 * the wrapper's own state.
 */
package com.belroro.ads

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.belroro.ads.AdsUtils.AdsShowUtil
import com.belroro.ads.AdsUtils.AllScreenListener
import com.belroro.ads.AdsUtils.BaseAds
import com.belroro.ads.AdsUtils.ExpressAdListener
import com.belroro.ads.AdsUtils.NotificationAdListener
import com.belroro.ads.AdsUtils.OsAdListener
import com.belroro.ads.AdsUtils.RewardedAdListener
import unnamed.AdsBannerConfig
import unnamed.InterstitialContainer
import androidx.annotation.IdRes

/**
 * When registerAdsShowUtil registers the wrapper, initWithConfig sets the wrapper's adsConfig, and
 * init then passes that same config on to the wrapped provider.
 */
internal open class DelegatingBaseAds(val baseAds: BaseAds)
    : BaseAds(), AdsShowUtil {

    /**
     * Waits on the wrapped provider's deferred, so calling notifyInitSuccess on the wrapper has no
     * effect here.
     */
    override suspend fun awaitSdkInitialized(timeout: Long): Int =
        baseAds.awaitSdkInitialized(timeout)

    override fun isSupported(): Boolean = baseAds.isSupported()
    override fun isLoaded(): Boolean = baseAds.isLoaded()
    override fun canShow(): Boolean = baseAds.canShow()
    override fun isNativeAd(): Boolean = baseAds.isNativeAd()
    override fun isFullScreen(): Boolean = baseAds.isFullScreen()
    override fun getInitTimeout(): Int = baseAds.getInitTimeout()
    override fun isAutoInit(): Boolean = baseAds.isAutoInit()
    /**
     * isInitSupported is forwarded but awaitInitState is not overridden, so awaitInitState checks
     * the wrapped flag yet waits on the wrapper's own state. isPreloadEnabled is not forwarded and
     * keeps the BaseAds default of false.
     */
    override fun isInitSupported(): Boolean = baseAds.isInitSupported()

    /**
     * This is the one member not forwarded one-to-one. It calls initWithConfig with adsConfig
     * rather than the wrapped init.
     */
    override fun init(context: Context) = baseAds.initWithConfig(context, adsConfig)

    override fun destroy() = baseAds.destroy()

    /**
     * The type name is the wrapped one, so the wrapper is stored under that key in adsShowUtilMap
     * and replaces any provider already registered under that name.
     */
    override fun getAdsTypeName(): String = baseAds.getAdsTypeName()

    override fun showNativeExpressAd(
        activity: FragmentActivity, mExpressContainer: FrameLayout,
        listener: ExpressAdListener?, vararg params: Any?
    ) = baseAds.showNativeExpressAd(activity, mExpressContainer, listener, *params)

    override fun showNativeNotificationAd(activity: FragmentActivity, listener: NotificationAdListener): Any =
        baseAds.showNativeNotificationAd(activity, listener)

    override fun showAllScreen(activity: FragmentActivity, listener: AllScreenListener, vararg params: Any?) =
        baseAds.showAllScreen(activity, listener, *params)

    override fun showBanner(activity: FragmentActivity, mExpressContainer: FrameLayout, bannerConfig: AdsBannerConfig, l: AdsUtils.BannerListener?) =
        baseAds.showBanner(activity, mExpressContainer, bannerConfig, l)

    override fun showRewardedAds(activity: FragmentActivity, listener: RewardedAdListener, vararg params: Any?): Boolean =
        baseAds.showRewardedAds(activity, listener, *params)

    /**
     * Because requestInteraction is forwarded, a default AdLauncher wraps the inner provider
     * rather than this wrapper.
     */
    override fun requestInteraction(context: Context, adCodeId: String?): AdTask? =
        baseAds.requestInteraction(context, adCodeId)

    override fun showInteraction(
        activity: FragmentActivity, interstitialAd: InterstitialContainer?,
        adCallback: AdsUtils.AdCallback?, vararg params: Any?
    ): Boolean = baseAds.showInteraction(activity, interstitialAd, adCallback, *params)

    override fun showOSAdWithCodeId(
        activity: FragmentActivity, @IdRes topViewID: Int,
        codeId: String, listener: OsAdListener, vararg params: Any?
    ): Boolean = baseAds.showOSAdWithCodeId(activity, topViewID, codeId, listener, *params)

    override fun showInteractionWithCodeId(
        activity: FragmentActivity, ad: InterstitialContainer?, codeId: String,
        adCallback: AdsUtils.AdCallback?, vararg params: Any?
    ): Boolean = baseAds.showInteractionWithCodeId(activity, ad, codeId, adCallback, *params)

    override fun showFloatAdWithCodeId(
        activity: FragmentActivity, viewGroup: ViewGroup, codeId: String,
        adCallback: AdsUtils.AdCallback?, vararg params: Any?
    ): Boolean = baseAds.showFloatAdWithCodeId(activity, viewGroup, codeId, adCallback, *params)

    override fun showRewardedAdsWithCodeId(
        activity: FragmentActivity, codeId: String,
        listener: RewardedAdListener, vararg params: Any?
    ): Boolean =
        baseAds.showRewardedAdsWithCodeId(activity, codeId, listener, *params)

    override fun showBannerWithoutConfig(activity: FragmentActivity, mExpressContainer: FrameLayout, listener: AdsUtils.BannerListener?) =
        baseAds.showBannerWithoutConfig(activity, mExpressContainer, listener)

    override fun showOSAd(activity: FragmentActivity, @IdRes topViewID: Int, listener: OsAdListener, vararg params: Any?): Boolean =
        baseAds.showOSAd(activity, topViewID, listener, *params)

    override fun showFloatAd(activity: FragmentActivity, viewGroup: ViewGroup, callback: AdsUtils.AdCallback?, vararg params: Any?): Boolean =
        baseAds.showFloatAd(activity, viewGroup, callback, *params)

    /**
     * Observers follow the wrapped provider's init state, not the wrapper's.
     */
    override fun observeInitState(owner: LifecycleOwner, observer: Observer<Int>) =
        baseAds.observeInitState(owner, observer)
}
