/*
 * Forwards full-screen video ad events from the SDK to an optional app listener, logging each one
 * with the ad slot code. Clicks on the video bar reach the listener as onAdClick, while video
 * completion is only logged and not passed on.
 */
package com.belroro.ads.ttads

import com.belroro.ads.AdsUtils
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

class FullScreenInteractionListener(
    private val code: String, private val listener: AdsUtils.AllScreenListener?
) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    override fun onAdClose() {
        AdsUtils.logMessage("广告位：${code} -> 插屏广告关闭")
        listener?.onAdClose()
    }

    override fun onAdShow() {
        AdsUtils.logMessage("广告位：${code} -> 插屏广告显示")
        listener?.onAdShow()
    }

    override fun onAdVideoBarClick() {
        AdsUtils.logMessage("广告位：${code} -> 插屏广告bar点击")
        listener?.onAdClick()
    }

    override fun onSkippedVideo() {
        AdsUtils.logMessage("广告位：${code} -> 插屏广告跳过")
        listener?.onAdSkip()
    }

    override fun onVideoComplete() {
        AdsUtils.logMessage("广告位：${code} -> 插屏广告完成")
    }
}
