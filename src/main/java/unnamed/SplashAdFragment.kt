/*
 * Loads a full-screen splash ad through TTAdSdk, places it in splashContainer and reports each
 * outcome to the listener given to newInstance. initViews creates the TTAdNative and posts a load
 * request on logoArea. The load callbacks report failure or success. Render success registers show
 * and close callbacks, then swaps the ad view into the container. onDestroyView clears the
 * container before the base teardown.
 */
package unnamed

import android.view.View

import com.belroro.ads.AdsUtils
import com.belroro.ads.BaseSplashAdsFragment
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk

class SplashAdFragment : BaseSplashAdsFragment() {

    /**
     * Assigned at the start of initViews, so it must not be read before initViews runs.
     */
    lateinit var mTTAdNative: TTAdNative

    /**
     * Passed as the last argument of loadSplashAd to bound the load.
     */
    private val timeout = 3500

    override fun initViews(rootLayout: View) {
        try {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
            logoArea.run {
                // Runs on the UI thread after the current message, so the request is built once
                // the view has been posted to.
                post {
                    // The requested image is the full screen width by 86% of the screen height,
                    // e.g. 1080x2400 pixels gives 1080x2064.
                    val adSlot = AdSlot.Builder()
                        .setCodeId(codeId)
                        .setImageAcceptedSize(
                            resources.displayMetrics.widthPixels,
                            (resources.displayMetrics.heightPixels * 0.86f).toInt()
                        )
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .build()

                    // timeout bounds the load. Failures arrive through onSplashLoadFail() or onSplashRenderFail().
                    mTTAdNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {

                        override fun onSplashLoadFail(csjAdError: CSJAdError) {
                            AdsUtils.logMessage("开屏广告加载失败   ${csjAdError.code} ${csjAdError.msg} ")
                            listener?.onAdError(csjAdError)
                        }

                        // onAdReward is called here and again in onSplashRenderSuccess, so one
                        // successful ad reaches the listener twice.
                        override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                            AdsUtils.logMessage("开屏广告加载成功")
                            listener?.onAdReward()
                        }

                        override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                            // Show, click and close events are wired up before the splash view is
                            // added to the layout.
                            ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                                override fun onSplashAdShow(ad: CSJSplashAd?) {
                                    listener?.onAdShow()
                                    AdsUtils.logMessage("开屏广告显示")
                                }

                                override fun onSplashAdClick(ad: CSJSplashAd?) {
                                    AdsUtils.logMessage("开屏广告点击")
                                }

                                override fun onSplashAdClose(ad: CSJSplashAd?, type: Int) {
                                    listener?.onAdDismiss()
                                    AdsUtils.logMessage("开屏广告观看结束")
                                }
                            })
                            val act = activity
                            act?.apply {
                                try {

                                    listener?.onAdReward()
                                    // The view is swapped in only while the activity is not
                                    // finishing, and the return skips the error report at the end
                                    // of this callback.
                                    val splashView = ad.splashView
                                    if (!isFinishing) {
                                        splashContainer.removeAllViews()
                                        splashContainer.addView(splashView)
                                        return
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // No activity, activity finishing or showing failed
                            listener?.onAdError(0)
                        }

                        // Unlike the load failure, this passes the numeric code and message rather
                        // than the error object.
                        override fun onSplashRenderFail(ad: CSJSplashAd, csjAdError: CSJAdError) {
                            AdsUtils.logMessage("开屏广告加载失败  $ad  ${csjAdError.code} ${csjAdError.msg}")
                            listener?.onAdError(csjAdError.code, csjAdError.msg)
                        }
                    }, timeout)
                }
            }
        } catch (e: Exception) {
            listener?.onAdError(e.printStackTrace())
        }
    }
    companion object {
        /**
         * Sets listener on the new fragment so that every callback above has a target once the
         * views are built.
         */
        @JvmStatic
        fun newInstance(listener: AdsUtils.OsAdListener): SplashAdFragment =
            SplashAdFragment().also { it.listener = listener }
    }

    override fun onDestroyView() {
        // Any exception while clearing is ignored so that super.onDestroyView still runs.
        try {
            splashContainer.removeAllViews()
        }catch (e:Exception){}
        super.onDestroyView()
    }
}
