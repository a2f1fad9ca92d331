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
import unnamed.InterstitialAdData
import unnamed.ResourceId

/**
 * Wraps another BaseAds and forwards every member to it. This object's own inherited init state is
 * never used, because awaitSdkInitialized and observeInitState both go to the wrapped instance.
 */
internal open class DelegatingBaseAds(val baseAds: BaseAds)
    : BaseAds(), AdsShowUtil {

    /**
     * Waiters share the wrapped instance's deferred, so completing it releases callers of the
     * wrapper and of the wrapped object alike.
     */
    override suspend fun awaitSdkInitialized(timeout: Long): Int =
        baseAds.awaitSdkInitialized(timeout)

    override val isSupported: Boolean get() = baseAds.isSupported
    override val isLoaded: Boolean get() = baseAds.isLoaded
    override val canShow: Boolean get() = baseAds.canShow
    override val isNativeAd: Boolean get() = baseAds.isNativeAd
    override val isFullScreen: Boolean get() = baseAds.isFullScreen
    override val _initTimeout: Int get() = baseAds._initTimeout
    override val isAutoInit: Boolean get() = baseAds.isAutoInit
    override val isInitSupported: Boolean get() = baseAds.isInitSupported

    /**
     * This is the one member not forwarded one-to-one. It calls initWithConfig with getAdsConfig()
     * rather than the wrapped init.
     */
    override fun init(context: Context) = baseAds.initWithConfig(context, getAdsConfig())

    override fun destroy() = baseAds.destroy()

    override fun getAdsTypeName(): String = baseAds.getAdsTypeName()

    /**
     * Each vararg is re-spread with *, so the wrapped call gets the same elements rather than one
     * array argument.
     */
    override fun showNativeExpressAd(
        activity: FragmentActivity, mExpressContainer: FrameLayout,
        listener: ExpressAdListener?, vararg params: Any
    ) = baseAds.showNativeExpressAd(activity, mExpressContainer, listener, *params)

    override fun showNativeNotificationAd(activity: FragmentActivity, listener: NotificationAdListener): Any =
        baseAds.showNativeNotificationAd(activity, listener)

    override fun showAllScreenAd(activity: FragmentActivity, listener: AllScreenListener, vararg params: Any) =
        baseAds.showAllScreenAd(activity, listener, *params)

    override fun showBanner(activity: FragmentActivity, mExpressContainer: FrameLayout, bannerConfig: AdsBannerConfig, l: AdsUtils.BannerListener?) =
        baseAds.showBanner(activity, mExpressContainer, bannerConfig, l)

    override fun showRewardedAd(activity: FragmentActivity, listener: RewardedAdListener, vararg params: Any): Boolean =
        baseAds.showRewardedAd(activity, listener, *params)

    override fun getInterstitialAd(context: Context, adCodeId: String?): AdTask? =
        baseAds.getInterstitialAd(context, adCodeId)

    override fun showInterstitialAd(
        activity: FragmentActivity, interstitialAd: InterstitialAdData?,
        adCallback: AdsUtils.AdCallback?, vararg params: Any
    ): Boolean = baseAds.showInterstitialAd(activity, interstitialAd, adCallback, *params)

    override fun showOsAdWithCodeId(
        activity: FragmentActivity, @ResourceId topViewID: Int,
        codeId: String, listener: OsAdListener, vararg params: Any
    ): Boolean = baseAds.showOsAdWithCodeId(activity, topViewID, codeId, listener, *params)

    override fun showInterstitialAdWithCodeId(
        activity: FragmentActivity, ad: InterstitialAdData?, codeId: String,
        adCallback: AdsUtils.AdCallback?, vararg params: Any
    ): Boolean = baseAds.showInterstitialAdWithCodeId(activity, ad, codeId, adCallback, *params)

    override fun showFloatAdWithCodeId(
        activity: FragmentActivity, viewGroup: ViewGroup, codeId: String,
        adCallback: AdsUtils.AdCallback?, vararg params: Any
    ): Boolean = baseAds.showFloatAdWithCodeId(activity, viewGroup, codeId, adCallback, *params)

    override fun showRewardedAdWithCodeId(
        activity: FragmentActivity, codeId: String,
        listener: RewardedAdListener, vararg params: Any
    ): Boolean =
        baseAds.showRewardedAdWithCodeId(activity, codeId, listener, *params)

    override fun showBannerNoConfig(activity: FragmentActivity, mExpressContainer: FrameLayout, listener: AdsUtils.BannerListener?) =
        baseAds.showBannerNoConfig(activity, mExpressContainer, listener)

    override fun showOsAd(activity: FragmentActivity, @ResourceId topViewID: Int, listener: OsAdListener, vararg params: Any): Boolean =
        baseAds.showOsAd(activity, topViewID, listener, *params)

    override fun showFloatAd(activity: FragmentActivity, viewGroup: ViewGroup, callback: AdsUtils.AdCallback?, vararg params: Any): Boolean =
        baseAds.showFloatAd(activity, viewGroup, callback, *params)

    /**
     * Observers attach to the wrapped instance's state, so they see whatever it publishes.
     */
    override fun observeInitState(owner: LifecycleOwner, observer: Observer<Int>) =
        baseAds.observeInitState(owner, observer)
}
