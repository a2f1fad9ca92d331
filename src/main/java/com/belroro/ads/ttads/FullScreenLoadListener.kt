/*
 * Receives the load result for one full-screen video request and shows the ad as soon as it
 * arrives. On success the ad is stored on the owning FullScreenVideoLoader, wired to a
 * FullScreenInteractionListener for the same code and listener, and then shown on the activity's
 * UI thread. Load errors go to the listener.
 */
package com.belroro.ads.ttads

import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

class FullScreenLoadListener(
    private val code: String,
    private val listener: AdsUtils.AllScreenListener?,
    private val loader: FullScreenVideoLoader,
    private val activity: FragmentActivity
) : TTAdNative.FullScreenVideoAdListener {
    override fun onError(errorCode: Int, message: String) {
        AdsUtils.logMessage("广告位：${code} -> 插屏广告加载失败 ： ${errorCode} ${message}")
        listener?.onAdError(errorCode, message)
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
        // A null ad is dropped without any listener call, so the caller hears neither success nor
        // error.
        ad?.let {
            loader.fullScreenVideoAd = it
            it.setFullScreenVideoAdInteractionListener(
                FullScreenInteractionListener(code, listener)
            )
            loader.fullScreenVideoAd?.let { shownAd ->
                activity.runOnUiThread { shownAd.showFullScreenVideoAd(activity) }
            }
        }
    }

    override fun onFullScreenVideoCached() {
        AdsUtils.logMessage("广告位：${code} -> 插屏广告缓存到本地")
    }

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
        AdsUtils.logMessage("广告位：${code} -> 插屏广告缓存到本地1")
    }

}
