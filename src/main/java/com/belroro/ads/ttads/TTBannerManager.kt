/*
 * Loads one express banner ad from the ad SDK and shows it inside a host FrameLayout. showBanner
 * stores the activity, container and listener, then on the UI thread registers this manager as a
 * lifecycle observer, clears the container and calls loadBanner. loadBanner builds an AdSlot sized
 * by the config's sizeType and hands the result to BannerLoadListener, which keeps the ad, sets
 * its slide interval and calls renderAd. A successful render puts the ad view into the container.
 * On activity destroy, the activity, container and held ad are dropped, so later loads return
 * early until showBanner supplies them again.
 */
package com.belroro.ads.ttads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.belroro.ads.AdsUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import unnamed.AdsBannerConfig
import unnamed.DislikeDialog

/**
 * The constructor's context is used only to create the TTAdNative; the activity and container come
 * later from showBanner.
 */
class TTBannerManager(var context: Context) : LifecycleObserver {

    private var adNative: TTAdNative? = null
    private var adDislike: TTAdDislike? = null
    /**
     * The ad currently held. A replaced ad is destroyed before the new one is stored, and the held
     * ad is destroyed on ON_DESTROY.
     */
    private var expressAd: TTNativeExpressAd? = null

    var activity: FragmentActivity? = null
    var expressContainer: FrameLayout? = null
    var listener: AdsUtils.BannerListener? = null
    /**
     * Set to wall-clock milliseconds after each loaded ad is passed to renderAd.
     */
    var loadTime: Long = 0

    init {
        // If creation throws, the error is only logged and adNative stays null; loadBanner retries
        // creation before each request.
        createAdNative2(context)
    }

    private fun renderAd(ad: TTNativeExpressAd) {
        AdsUtils.logMessage("bindAdListener")
        // Skips rendering when the activity is cleared or finishing, so no view is attached to a
        // dead screen.
        if (null == this.activity || activity?.isFinishing!!) {
            return
        }
        // 设置广告交互监听回调
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                AdsUtils.logMessage("Banner广告被点击")
                listener?.onAdClick()
            }

            override fun onAdShow(view: View, type: Int) {
                AdsUtils.logMessage("Banner广告展示")
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                AdsUtils.logMessage("Banner广告渲染失败: " + code + "   " + msg)
                listener?.onAdError(code, msg)
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                AdsUtils.logMessage("Banner广告渲染成功", "$width * $height")
                // Clearing before adding keeps exactly one banner view; any later successful
                // render replaces the previous view.
                expressContainer?.removeAllViews()
                expressContainer?.addView(view)
                listener?.onAdShow()
            }
        })

        AdsUtils.logMessage("Banner广告开始展示")
        // The result of rendering arrives through the interaction listener set above, as
        // onRenderSuccess or onRenderFail.
        ad.render()
        // Always passes false, so the SDK's own dislike callback branch is used.
        setupDislike(ad, false)
        ad.interactionType
    }

    private fun setupDislike(ad: TTNativeExpressAd, mergedUI: Boolean) {
        if (this.activity == null || activity!!.isFinishing) {
            return
        }
        // The container is captured here, so dislike callbacks clear this container even after the
        // field is nulled on destroy.
        val container = expressContainer ?: return

        if (mergedUI) {
            val dislikeInfo = ad.dislikeInfo
            // 只有存在可选的过滤词时才使用自定义的dislike弹窗
            if (dislikeInfo != null && dislikeInfo.filterWords != null && !dislikeInfo.filterWords.isEmpty()) {
                val dislikeDialog = DislikeDialog(this.activity!!, dislikeInfo)
                dislikeDialog.setDislikeListener { filterWord ->
                    AdsUtils.logMessage("点击 " + filterWord.name)
                    listener?.onAdClose()
                    container.removeAllViews()
                }
                dislikeDialog.setPromptListener {
                    AdsUtils.logMessage("点击了为什么看到此广告")
                }
                ad.setDislikeDialog(dislikeDialog)
            }
        } else {
            ad.setDislikeCallback(
                this.activity,
                object : TTAdDislike.DislikeInteractionCallback {
                    override fun onShow() {

                    }

                    // Choosing a reason reports a close and empties the container; the ad object
                    // itself is not destroyed here.
                    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                        AdsUtils.logMessage("点击 " + value)
                        listener?.onAdClose()
                        container.removeAllViews()
                    }

                    override fun onCancel() {
                        AdsUtils.logMessage("点击取消 ")
                    }
                })
        }
    }

    /**
     * Called because startBannerLoad registers this manager on the activity's lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        activity = null
        expressContainer = null
        expressAd?.destroy()
        expressAd = null
    }

    fun createAdNative2(context: Context) {
        try {
            adNative = TTAdManagerHolder.get().createAdNative(context)
        } catch (e: Exception) {
            AdsUtils.logMessage("ERROR:TTAdManagerHolder.get().createAdNative(context)  " + e.message)
        }
    }

    fun loadBanner(adsBannerConfigBean: AdsBannerConfig) {
        if (null == this.activity || activity?.isFinishing!!) {
            return
        }
        // The old banner is removed before the request, so the container stays empty while the new
        // ad loads.
        expressContainer?.removeAllViews()
        val adSlot = AdSlot.Builder()
            .setCodeId(adsBannerConfigBean.codeId)
            .setSupportDeepLink(true)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setAdCount(1)
            .apply {
                var width = 0f
                var height = 0f
                // For example, sizeType 5 gives 320 by 50. Any value outside 0 to 7 leaves both
                // width and height at 0.
                when (adsBannerConfigBean.sizeType) {
                    0 -> {
                        width = 300F
                        height = 45F
                    }
                    1 -> {
                        width = 300F
                        height = 75F
                    }
                    2 -> {
                        width = 300F
                        height = 130F
                    }
                    3 -> {
                        width = 300F
                        height = 150F
                    }
                    4 -> {
                        width = 300F
                        height = 200F
                    }
                    5 -> {
                        width = 320F
                        height = 50F
                    }
                    6 -> {
                        width = 345F
                        height = 194F
                    }
                    7 -> {
                        width = 300F
                        height = 250F
                    }
                }
                setExpressViewAcceptedSize(width, height)
            }
            .build()
        // 请求广告，调用个性化模板广告请求接口
        if (null == adNative) {
            // A second attempt, for when creation failed in init.
            createAdNative2(context)
        }
        // If adNative is still null, the elvis branch logs a warning and no request is made.
        adNative?.loadBannerExpressAd(adSlot, BannerLoadListener(adsBannerConfigBean, this))
            ?: AdsUtils.logMessage("警告：mTTAdNative 不能为空 请调用TTBannerManager.init()")
    }

    fun showBanner(
        activity: FragmentActivity,
        expressContainer: FrameLayout,
        adsBannerConfigBean: AdsBannerConfig,
        listener: AdsUtils.BannerListener?
    ) {
        this.activity = activity
        this.expressContainer = expressContainer
        this.listener = listener

        // The fields are set first, so the load and its callbacks see the new activity, container
        // and listener.
        activity.runOnUiThread { startBannerLoad(activity, this, expressContainer, adsBannerConfigBean) }

    }

    fun showCachedBanner(
        activity: FragmentActivity,
        expressContainer: FrameLayout,
        listener: AdsUtils.BannerListener?
    ) {
        // When no banner config is stored, nothing happens and the listener is never called.
        val adsBannerConfigBean: AdsBannerConfig? = TTAdsUtil.getInstance().getBannerConfig()
        adsBannerConfigBean?.let {
            showBanner(activity, expressContainer, it, listener)
        }
    }

    companion object {
        private fun startBannerLoad(
            activity: FragmentActivity,
            ttBannerManager: TTBannerManager,
            expressContainer: FrameLayout,
            adsBannerConfigBean: AdsBannerConfig
        ) {
            // Adding the same observer again on later calls has no further effect, because the
            // lifecycle registry ignores duplicates.
            activity.lifecycle.addObserver(ttBannerManager)
            expressContainer.removeAllViews()
            ttBannerManager.loadBanner(adsBannerConfigBean)
        }
    }

    class BannerLoadListener(
        private val adsBannerConfigBean: AdsBannerConfig,
        private val manager: TTBannerManager
    ) : TTAdNative.NativeExpressAdListener {
        override fun onError(code: Int, message: String) {
            AdsUtils.logMessage("广告位：${adsBannerConfigBean.codeId} -> Banner广告加载失败：${code}   $message")
            // A failed load leaves the container empty and passes the SDK's code and message to
            // the listener.
            manager.expressContainer?.removeAllViews()
            manager.listener?.onAdError(code, message)
        }

        override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
            AdsUtils.logMessage("广告位：${adsBannerConfigBean.codeId} -> Banner广告加载成功")
            // An empty result is logged as success but never reaches the listener.
            if (ads.isEmpty()) {
                return
            }
            manager.listener?.onAdReady()
            val ad = ads[0]
            manager.apply {
                // Destroys the previous ad before storing the new one, so only one ad is held at a
                // time.
                expressAd?.destroy()
                expressAd = ad
                // 30 * 1000 gives 30000 milliseconds.
                ad.setSlideIntervalTime(30 * 1000) //轮播时间
                renderAd(ad)
                loadTime = System.currentTimeMillis()
            }
        }
    }
}
