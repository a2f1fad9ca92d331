/*
 * Shows the rewarded ad held by a RewardVideoLoader once the app confirms. onConfirm attaches the
 * interaction listener before showing, so show events reach the listener. cancel does nothing and
 * leaves the ad stored.
 */
package com.belroro.ads.ttads

import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils

class RewardShowCallback(
    private val loader: RewardVideoLoader,
    private val code: String,
    private val listener: AdsUtils.RewardedAdListener,
    private val activity: FragmentActivity
) : AdsUtils.ConfirmCallback {
    override fun onConfirm() {
        loader.rewardVideoAd?.setRewardAdInteractionListener(
            RewardInteractionListener(code, listener)
        )
        loader.rewardVideoAd?.let {
            activity.runOnUiThread { it.showRewardVideoAd(activity) }
        }
    }

    override fun cancel() {
    }

}
