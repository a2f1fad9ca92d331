/*
 * Requests full-screen video ads from the SDK for a given or default slot code and keeps the last
 * loaded ad. A TTAdNative is created on construction, and again lazily in loadWithCode if that
 * first attempt failed. Each load passes a FullScreenLoadListener, which stores and shows the ad.
 */
package com.belroro.ads.ttads

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

class FullScreenVideoLoader(var context: Context) {

    private var adNative: TTAdNative? = null

    var fullScreenVideoAd: TTFullScreenVideoAd? = null

    init {
        initAdNative()
    }

    fun buildAdSlot(codeId: String): AdSlot {
        // The check runs only when currentAdsShowUtil is set. If it is null, the comparison is
        // false and a blank code is passed on to the builder.
        if (AdsUtils.currentAdsShowUtil?.isBlankString(codeId) == true) {
            throw IllegalArgumentException("请先设置ADS_REWARDED_ID")
        }
        return AdSlot.Builder().setCodeId(codeId)
            .setMediaExtra("media_extra").setOrientation(android.R.attr.orientation).build()
    }

    fun initAdNative() {
        try {
            adNative = TTAdManagerHolder.get().createAdNative(context)
        } catch (e: Exception) {
            AdsUtils.logMessage("ERROR:TTAdManagerHolder.get().createAdNative(context)  ${e.message}")
        }
    }

    fun loadWithDefaultId(
        activity: FragmentActivity, listener: AdsUtils.AllScreenListener?, vararg params: Any?
    ): Boolean {
        if (AdsUtils.currentAdsShowUtil?.isBlankString(TTAdsUtil.getInstance().getFullScreenVideoCodeId()) == true) {
            AdsUtils.logMessage("警告:请先设置ADS_REWARDED_ID")
            return false
        }
        return loadWithCode(activity, TTAdsUtil.getInstance().getFullScreenVideoCodeId()!!, listener, *params)
    }

    fun loadWithCode(
        activity: FragmentActivity, code: String, listener: AdsUtils.AllScreenListener?, vararg params: Any?
    ): Boolean {
        if (null == adNative) {
            initAdNative()
        }
        adNative?.loadFullScreenVideoAd(buildAdSlot(code),
            FullScreenLoadListener(code, listener, this, activity))
        // True means the request path was reached, even if adNative is still null and nothing was
        // sent.
        return true
    }
}
