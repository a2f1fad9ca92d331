/*
 * Handles the load result of one rewarded video request and decides whether to show the ad right
 * away. A loaded ad is stored on the RewardVideoLoader so that RewardShowCallback can find it
 * later.
 */
package com.belroro.ads.ttads

import com.belroro.ads.AdsUtils
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class RewardLoadListener(
    private val listener: AdsUtils.RewardedAdListener,
    private val code: String,
    private val loader: RewardVideoLoader,
    private val showCallback: RewardShowCallback
) : TTAdNative.RewardVideoAdListener {
    override fun onError(errorCode: Int, message: String) {
        AdsUtils.logMessage("广告位：${code} -> 激励视频加载失败： ${errorCode}  $message")
        listener.onAdError(errorCode, message)
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
        AdsUtils.logMessage("广告位：${code} -> 激励视频加载成功")
        try {
            loader.rewardVideoAd = ad
            listener.onAdComplete()
            // If onCloseConfirm returns false, the ad is shown at once. If it returns true,
            // showing is left to whoever holds showCallback.
            if (listener.onCloseConfirm(showCallback).not()) {
                // 直接展示
                showCallback.onConfirm()
            }
        } catch (e: Exception) {
            // Exceptions from the listener callbacks are printed and swallowed, so a throwing
            // onAdComplete skips the show step.
            e.printStackTrace()
        }

    }

    override fun onRewardVideoCached() {
        AdsUtils.logMessage("广告位：${code} -> 激励视频加载的视频文件缓存到本地")
    }

    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
        AdsUtils.logMessage("广告位：${code} -> 激励视频加载的视频文件缓存到本地1")
    }
}
