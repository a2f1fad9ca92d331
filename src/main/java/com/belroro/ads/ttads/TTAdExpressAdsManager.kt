/*
 * Loads one express feed ad for a host container and shows the rendered view inside it. loadAd
 * registers a destroy hook on the activity lifecycle and posts the load to the container. The
 * posted load stores the container width in expressWidth, and createAdSlot then reads it to size
 * the slot. On load, the first ad is kept in expressAd, wired to interaction and dislike
 * callbacks, then rendered. The container gets the view only when rendering succeeds, and it is
 * cleared on a load error or a dislike choice.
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
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import unnamed.DensityUtils

class TTAdExpressAdsManager(var context: Context) {

    /**
     * Stays null if initAdNative fails; loadExpressAd then quietly does nothing.
     */
    private var ttAdNative: TTAdNative? = null

    /**
     * Each successful load replaces this, and the lifecycle hooks destroy whichever ad it holds at
     * that time.
     */
    private var expressAd: TTNativeExpressAd? = null
    var expressWidth: Float = 0F
    init {
        initAdNative()
    }

    /**
     * 参数校验
     */

    fun createAdSlot(codeId: String): AdSlot {
        // An id is rejected only when an ads util is set and reports the id as blank; with no util
        // set, any id passes.
        if (AdsUtils.currentAdsShowUtil?.isBlankString(codeId) == true) {
            throw IllegalArgumentException("请先设置ADS_Express_ID")
        }
        val adSlot: AdSlot = AdSlot.Builder() //填写广告位ID
            .setCodeId(codeId) //是否支持 DeepLink
            .setSupportDeepLink(true) //请求广告数量
            .setAdCount(1)
            .setExpressViewAcceptedSize(expressWidth, 0f)
            .setOrientation(android.R.attr.orientation)
            .build()
        return adSlot
    }


    fun initAdNative() {
        try {
            ttAdNative = TTAdManagerHolder.get().createAdNative(this.context)
        } catch (e: Exception) {
            AdsUtils.logMessage("ERROR:TTAdManagerHolder.get().createAdNative(context)  ${e.message}")
        }
    }


    fun loadWithDefaultCode(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        d1: AdsUtils.ExpressAdListener? = null,
        vararg params: Any?
    ): Boolean {
        // Unlike createAdSlot, a blank default id returns false instead of throwing.
        if (AdsUtils.currentAdsShowUtil?.isBlankString(TTAdsUtil.getInstance().expressId) == true) {
            AdsUtils.logMessage("警告:请先设置ADS_EXPRESS_ID")
            return false
        }
        val codeId = TTAdsUtil.getInstance().expressId!!
        return loadAd(codeId, activity, mExpressContainer, d1, *params)

    }

    fun loadAd(
        code: String,
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        d1: AdsUtils.ExpressAdListener? = null,
        vararg params: Any?
    ): Boolean {
        // Each call adds another observer. On destroy, it destroys the ad expressAd currently
        // holds and catches any exception.
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                try {
                    expressAd?.destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // Posting runs the load after pending layout work, so the container can be measured first.
        // Returning true only means the load was queued.
        mExpressContainer.post(Runnable { loadExpressAd(activity, mExpressContainer, code, d1) })
        return true
    }

    private fun loadExpressAd(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        code: String,
        d1: AdsUtils.ExpressAdListener?
    ) {
        // This must be set before createAdSlot runs, because the slot's accepted width is read
        // from this field.
        expressWidth = DensityUtils.px2dp(activity, mExpressContainer.width)
        ttAdNative?.loadNativeExpressAd(
            createAdSlot(code),
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(errorCode: Int, message: String) {
                    AdsUtils.logMessage("广告位：$code -> 信息流广告加载失败 $errorCode  $message")
                    d1?.onAdError(errorCode, message)
                    mExpressContainer.removeAllViews()
                }

                override fun onNativeExpressAdLoad(ad: List<TTNativeExpressAd>?) {
                    // A null or empty result neither notifies the listener nor clears the
                    // container.
                    if (ad == null || ad.isEmpty()) {
                        return
                    }
                    d1?.onAdLoaded()
                    AdsUtils.logMessage("广告位：$code -> 信息流广告加载成功")
                    // Only the first ad is used, which matches the slot's ad count of one.
                    val adx = ad[0]
                    expressAd = adx
                    bindAd(code, activity, mExpressContainer, d1, adx)
                    // Listeners are bound before render so they are in place when render results
                    // arrive.
                    adx.render()
                }
            })
    }

    private fun bindAd(
        code: String,
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        d1: AdsUtils.ExpressAdListener?,
        ad: TTNativeExpressAd
    ) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                AdsUtils.logMessage("广告位：$code -> 信息流广告被点击")
                d1?.onAdClick()
            }

            override fun onAdShow(view: View, type: Int) {
                AdsUtils.logMessage("广告位：$code -> 信息流广告显示")
                d1?.onAdShow()
            }

            override fun onRenderFail(view: View, message: String, errorCode: Int) {
                AdsUtils.logMessage("广告位：$code -> 信息流广告渲染失败 $errorCode  $message")
                // A render failure reports the error but, unlike a load error, leaves the
                // container's current views in place.
                d1?.onAdError(errorCode, message)
            }

            override fun onRenderSuccess(
                view: View,
                width: Float,
                height: Float
            ) {
                AdsUtils.logMessage("广告位：$code -> 信息流广告渲染成功 $width  $height")
                // Clearing first replaces any earlier ad view, so the container holds just this
                // one.
                mExpressContainer.removeAllViews()
                mExpressContainer.addView(view)
            }

        })
        bindDislike(activity, mExpressContainer, ad)
    }

    private fun bindDislike(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        ad: TTNativeExpressAd
    ) {
        ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                // Any dislike choice removes the ad view, but the ad object stays until the
                // activity is destroyed.
                mExpressContainer.removeAllViews()
            }

            override fun onCancel() {

            }

            override fun onShow() {

            }

        })
    }
}
