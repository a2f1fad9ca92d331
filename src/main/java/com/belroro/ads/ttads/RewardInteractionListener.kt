/*
 * Relays rewarded video playback events from the SDK to a required app listener, logging each one
 * with the ad slot code. Most events map one to one. Reward verification passes all its values
 * through, and a playback error reaches the listener as onAdShowError.
 */
package com.belroro.ads.ttads

import android.os.Bundle
import com.belroro.ads.AdsUtils
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class RewardInteractionListener(
    private val code: String,
    private val listener: AdsUtils.RewardedAdListener
) : TTRewardVideoAd.RewardAdInteractionListener {
    override fun onAdClose() {
        AdsUtils.logMessage("广告位：${code} -> 激励视频关闭")
        listener.onAdClose()
    }

    override fun onAdShow() {
        AdsUtils.logMessage("广告位：${code} -> 激励视频开始显示")
        listener.onAdShow()
    }

    /**
     * Bar clicks and onRewardArrived are only logged, so the listener hears of neither.
     */
    override fun onAdVideoBarClick() {
        AdsUtils.logMessage("广告位：${code} -> 激励视频Bar点击")
    }

    override fun onRewardArrived(rewarded: Boolean, rewardType: Int, extraInfo: Bundle?) {
        AdsUtils.logMessage("广告位：${code} -> onRewardArrived ： $rewarded  $rewardType  $extraInfo")
    }

    override fun onRewardVerify(
        rewardVerify: Boolean,
        rewardAmount: Int,
        rewardName: String,
        errorCode: Int,
        errorMessage: String
    ) {
        AdsUtils.logMessage("广告位：${code} -> 激励视频发放奖励 ： $rewardVerify  $rewardAmount  $rewardName  $errorCode  $errorMessage")
        // The listener is called even when rewardVerify is false, so it must check that flag and
        // errorCode itself.
        listener.onRewardVerify(rewardVerify, rewardAmount, rewardName, errorCode, errorMessage)
    }

    override fun onSkippedVideo() {
        AdsUtils.logMessage("广告位：${code} -> 激励视频-跳过")
        listener.onAdSkip()
    }

    override fun onVideoComplete() {
        AdsUtils.logMessage("广告位：${code} -> 激励视频播放完成")
        listener.onVideoComplete()
    }

    override fun onVideoError() {
        AdsUtils.logMessage("广告位：${code} -> 激励视频播放失败")
        listener.onAdShowError()
    }
}
