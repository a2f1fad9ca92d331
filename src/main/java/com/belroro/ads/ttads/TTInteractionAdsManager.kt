/*
 * Requests and shows one interstitial for a slot code. load picks the path. With an
 * ExpressSizeConfig it requests a sized express interstitial, renders it and shows it once
 * rendering succeeds. Without one it requests a full-screen video ad and shows it once the video
 * is cached. Nested listener classes turn SDK callbacks into the caller's AdCallback events and
 * log each step. The adNative handle is created in the constructor and created again on load if
 * that first attempt failed.
 */
package com.belroro.ads.ttads

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.belroro.ads.AdsUtils
import com.belroro.ads.AdsUtils.AdCallback
import com.belroro.ads.AdsUtils.logMessage
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import unnamed.ExpressSizeConfig

internal class TTInteractionAdsManager(var context: Context) {
    /**
     * This is null when createAdNative threw. load retries once, and both load helpers dereference
     * it with !!, so a second failure throws NullPointerException.
     */
    var adNative: TTAdNative? = null

    init {
        createAdNative3()
    }

    fun createAdNative3() {
        // A failure is logged and swallowed, leaving adNative null for load to retry.
        try {
            adNative = TTAdManagerHolder.getTTAdManager().createAdNative(context)
        } catch (e: Exception) {
            ("ERROR:TTAdManagerHolder.get().createAdNative(context)  " + e.message).logMessage()
        }
    }

    fun createExpressSlot(codeId: String, width: Float, height: Float): AdSlot {
        // A blank code is rejected only when a currentAdsShowUtil exists to test it; with none,
        // the code goes into the slot unchecked.
        if (AdsUtils.currentAdsShowUtil?.isBlankString(codeId) == true) {
            throw IllegalArgumentException("请先设置ADS_Interaction_ID")
        }
        // The express slot asks for exactly one ad at the accepted width and height that
        // loadExpressAd worked out.
        return AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build()
    }

    fun createSlot(codeId: String): AdSlot {
        if (AdsUtils.currentAdsShowUtil?.isBlankString(codeId) == true) {
            throw IllegalArgumentException("请先设置ADS_Interaction_ID")
        }
        // Full-screen video slots need only the code, with no count or size.
        return AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build()
    }

    fun loadWithDefaultCodeId(activity: FragmentActivity, config: ExpressSizeConfig?, listener: AdCallback?, vararg params: Any?): Boolean {
        // A blank default code logs a warning and returns false without requesting anything.
        // Otherwise the code is asserted non-null, so a null code with no currentAdsShowUtil
        // throws at the !!.
        return if (AdsUtils.currentAdsShowUtil?.isBlankString(TTAdsUtil.adsConfig2.interactionCodeId) == true) {
            "警告:请先设置ADS_INTERACTION_ID".logMessage()
            false
        } else load(activity, TTAdsUtil.adsConfig2.interactionCodeId!!, config, listener, *params)
    }

    /**
     * Returns true as soon as the request is issued; the real outcome reaches listener later
     * through the SDK callbacks.
     */
    fun load(activity: FragmentActivity, codeId: String, config: ExpressSizeConfig?, listener: AdCallback?, vararg params: Any?): Boolean {
        if (adNative == null) {
            createAdNative3()
        }
        // A non-null config takes the express path. A null one takes the full-screen path, so the
        // config that reaches loadFullScreenAd is always null.
        if (config != null) {
            loadExpressAd(activity, codeId, config, listener, *params)
        } else {
            loadFullScreenAd(activity, codeId, config, listener, *params)
        }
        return true
    }

    fun loadFullScreenAd(activity: FragmentActivity, codeId: String, config: ExpressSizeConfig?, listener: AdCallback?, vararg params: Any?) {
        "广告位：$codeId -> 新插屏广告开始加载".logMessage()
        val adSlot = createSlot(codeId)
        adNative!!.loadFullScreenVideoAd(adSlot, FullScreenAdListener(codeId, listener, activity))
    }

    fun loadExpressAd(activity: FragmentActivity, codeId: String, config: ExpressSizeConfig?, listener: AdCallback?, vararg params: Any?) {
        "广告位：$codeId -> 插屏广告开始加载".logMessage()
        // The 300 by 300 default is kept when reading the size throws, for example when params has
        // fewer than two entries or holds non-Float values; the exception is printed and the
        // request still goes ahead.
        var width = 300f
        var height = 300f
        // size comes from the config if given, otherwise from the first two params
        try {
            if (config != null) {
                width = config.width()
                height = config.height()
            } else {
                width = params[0] as Float
                height = params[1] as Float
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //创建插屏广告请求参数AdSlot
        val adSlot = createExpressSlot(codeId, width, height)
        //请求广告，调用插屏广告异步请求接口
        adNative!!.loadInteractionExpressAd(adSlot, OldInteractionAdListener(codeId, listener, activity))
    }

    /**
     * Handles the full-screen video request. Load errors become onAdError, and a cached ad is
     * reported as loaded and shown on activity.
     */
    internal class FullScreenAdListener(private val codeId: String, private val listener: AdCallback?, private val activity: FragmentActivity) : TTAdNative.FullScreenVideoAdListener {
        override fun onError(code: Int, message: String?) {
            "广告位：$codeId -> 新插屏广告渲染失败   $message  $code  ".logMessage()
            if (listener != null) {
                listener.onAdError()
            }
        }

        /**
         * Loading alone neither shows the ad nor notifies listener; that waits for the cached
         * callback that carries the ad.
         */
        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            try {
                ("广告位：" + codeId + " -> 新插屏广告加载成功 onFullScreenVideoAdLoad " + ad).logMessage()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * This no-argument overload only logs; showing happens in the overload that receives the
         * ad.
         */
        override fun onFullScreenVideoCached() {
            ("广告位：" + codeId + " -> 新插屏广告 " + "onFullScreenVideoCached ").logMessage()
        }

        /**
         * The ad is shown only after its video is cached, not in onFullScreenVideoAdLoad.
         * onAdLoaded fires here, before the show call.
         */
        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
            // A null ad stops here with no callback, so the caller hears neither onAdLoaded nor
            // onAdError.
            if (ad == null) return
            if (listener != null) {
                listener.onAdLoaded()
            }
            ("广告位：" + codeId + " -> 新插屏广告加载成功").logMessage()
            ad.setFullScreenVideoAdInteractionListener(FullScreenInteractionListener(codeId, listener))
            // The ad is shown at once on the requesting activity with the GAME_GIFT_BONUS scene
            // constant and null as the last argument.
            ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
        }

        /**
         * Close, show and download-bar click reach the AdCallback as onAdClose, onAdShow and
         * onAdClick; skip and completion are only logged.
         */
        class FullScreenInteractionListener(private val codeId: String, private val listener: AdCallback?) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

            override fun onAdClose() {
                ("广告位：" + codeId + " -> 新插屏广告关闭").logMessage()
                if (listener != null) {
                    listener.onAdClose()
                }
            }

            override fun onAdShow() {
                ("广告位：" + codeId + " -> 新插屏广告显示").logMessage()
                if (listener != null) {
                    listener.onAdShow()
                }
            }

            override fun onAdVideoBarClick() {
                ("广告位：" + codeId + " -> 新插屏广告的下载bar点击回调").logMessage()
                if (listener != null) {
                    listener.onAdClick()
                }
            }

            override fun onSkippedVideo() {
                ("广告位：" + codeId + " -> 新插屏广告跳过").logMessage()
            }

            override fun onVideoComplete() {
                ("广告位：" + codeId + " -> 新插屏广告加载完毕").logMessage()
            }
        }

    }

    /**
     * Handles the express interstitial request. It takes the first returned ad, ties its
     * destruction to the activity lifecycle, then renders it; showing waits for a successful
     * render.
     */
    internal class OldInteractionAdListener(private val codeId: String, private val listener: AdCallback?, private val activity: FragmentActivity) : TTAdNative.NativeExpressAdListener {
        override fun onError(code: Int, message: String?) {
            ("广告位：" + codeId + " -> 插屏广告渲染失败   " + message + "  " + code + "  ").logMessage()
            if (listener != null) {
                listener.onAdError()
            }
        }

        override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
            // A null or empty result is dropped without calling onAdLoaded or onAdError.
            if (ads == null || ads.isEmpty()) {
                return
            }
            if (listener != null) {
                listener.onAdLoaded()
            }
            ("广告位：" + codeId + " -> 插屏广告加载成功").logMessage()
            // Only the first ad is used; any further ads in the list are ignored.
            val ad = ads[0]
            // The observer destroys the ad when the activity is destroyed, so an ad that is never
            // dismissed is still released.
            activity.lifecycle.addObserver(ExpressLifecycleObserver(ad))
            ad.setExpressInteractionListener(ExpressAdInteractionListener(codeId,listener
                    , ad, activity))
            // Rendering is asynchronous. The ad is shown from onRenderSuccess, and a failed render
            // reports onAdError instead.
            ad.render()
        }

        class ExpressLifecycleObserver(private val ad: TTNativeExpressAd) : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                ad.destroy()
            }

        }

        /**
         * Holds the ad and activity so that a successful render can show it and a dismiss can
         * destroy it.
         */
        class ExpressAdInteractionListener(private val codeId: String, private val listener: AdCallback?, private val ad: TTNativeExpressAd, private val activity: FragmentActivity) : TTNativeExpressAd.AdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                ("广告位：" + codeId + " -> 插屏广告被点击").logMessage()
                if (listener != null) {
                    listener.onAdClick()
                }
            }

            override fun onAdShow(view: View?, type: Int) {
                ("广告位：" + codeId + " -> 插屏广告显示").logMessage()
                if (listener != null) {
                    listener.onAdShow()
                }
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                ("广告位：" + code + " -> 插屏广告渲染失败   " + msg + "  ").logMessage()
                if (listener != null) {
                    listener.onAdError()
                }
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                ("广告位：" + codeId + " -> 插屏广告广告渲染成功回调").logMessage()
                // The ad is shown only after rendering succeeds, on the activity that made the
                // request.
                ad.showInteractionExpressAd(activity)
            }

            override fun onAdDismiss() {
                // After a dismiss the ad is destroyed here. ExpressLifecycleObserver destroys it
                // again when the activity ends, and the try keeps an exception from this call from
                // escaping the callback.
                if (listener != null) {
                    listener.onAdClose()
                }
                ("广告位：" + codeId + " -> 插屏广告隐藏").logMessage()
                try {
                    ad.destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

    }
}
