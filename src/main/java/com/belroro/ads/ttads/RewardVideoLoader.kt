/*
 * Requests rewarded video ads from the SDK for a given or default slot code and keeps the last
 * loaded ad for RewardShowCallback to show. The TTAdNative is built from the constructor's
 * context. If that first attempt failed, loadWithCode rebuilds it from the activity.
 */
package com.belroro.ads.ttads

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import java.util.UUID

class RewardVideoLoader(context: Context) {
    private var adNative: TTAdNative? = null

    var rewardVideoAd: TTRewardVideoAd? = null

    init {
        initAdNative(context)
    }

    fun buildAdSlot(codeId: String): AdSlot {
        if (AdsUtils.currentAdsShowUtil?.isBlankString(codeId) == true) {
            throw IllegalArgumentException("请先设置ADS_REWARDED_ID")
        }
        // Each slot carries a fresh random UUID as its user ID, so no two requests share one, and
        // the slot is fixed to portrait.
        return AdSlot.Builder().setCodeId(codeId)
            .setUserID(UUID.randomUUID().toString())
            .setMediaExtra("media_extra").setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).build()
    }

    fun initAdNative(context: Context) {
        try {
            adNative = TTAdManagerHolder.get().createAdNative(context)
        } catch (e: Exception) {
            AdsUtils.logMessage("ERROR:TTAdManagerHolder.get().createAdNative(context)  ${e.message}")
        }
    }

    fun loadWithDefaultId(
        activity: FragmentActivity, listener: AdsUtils.RewardedAdListener, vararg params: Any?
    ): Boolean {
        // A null currentAdsShowUtil makes this check false, and the code ID then goes on
        // unchecked.
        if (AdsUtils.currentAdsShowUtil?.isBlankString(TTAdsUtil.getInstance().getRewardVideoCodeId()) == true) {
            AdsUtils.logMessage("警告：请先设置ADS_REWARDED_ID")
            return false
        }
        return loadWithCode(activity, TTAdsUtil.getInstance().getRewardVideoCodeId()!!, listener, *params)
    }

    fun loadWithCode(
        activity: FragmentActivity,
        code: String,
        listener: AdsUtils.RewardedAdListener,
        vararg params: Any?
    ): Boolean {
        if (null == adNative) {
            initAdNative(activity)
        }
        // One callback instance is shared by the load listener, which may fire it directly, and by
        // the app listener through onCloseConfirm.
        val callback = RewardShowCallback(this, code, listener, activity)
        adNative?.loadRewardVideoAd(
            buildAdSlot(code), RewardLoadListener(listener, code, this, callback)
        )
        return true
    }
}
