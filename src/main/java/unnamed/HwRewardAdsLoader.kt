package unnamed

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.reward.RewardAd
import com.huawei.hms.ads.reward.RewardAdLoadListener
import com.huawei.hms.ads.reward.RewardAdStatusListener

/**
 * Huawei rewarded ads: keeps one ad of the default slot loading in advance. A show with no ad ready
 * reports an error and loads the next one; after each show the next ad is loaded. An ad of another
 * slot is loaded when it is asked for.
 */
class HwRewardAdsLoader(private val context: Context) {
    private var rewardAd: RewardAd? = null

    init {
        load()
    }

    private fun load() {
        val ad = RewardAd(context, REWARD_AD_ID)
        ad.loadAd(AdParam.Builder().build(), object : RewardAdLoadListener() {
            override fun onRewardAdFailedToLoad(errorCode: Int) {
                AdsUtils.logMessage("激励视频加载失败 错误码：$errorCode")
            }

            override fun onRewardedLoaded() {
                AdsUtils.logMessage("激励视频加载成功")
            }
        })
        rewardAd = ad
    }

    fun isAdLoaded(): Boolean = rewardAd?.isLoaded == true

    fun showRewardedAd(activity: FragmentActivity, listener: AdsUtils.RewardedAdListener, vararg params: Any?): Boolean {
        val ad = rewardAd
        if (ad == null || !ad.isLoaded) {
            listener.onAdShowError("激励视频未加载完成")
            load()
            return false
        }
        ad.show(activity, statusListener(listener) { load() })
        return true
    }

    /** Loads an ad of the given slot and shows it once loaded; a failed load is reported as an error. */
    fun showRewardedAdWithCodeId(activity: FragmentActivity, codeId: String, listener: AdsUtils.RewardedAdListener, vararg params: Any?): Boolean {
        val ad = RewardAd(context, codeId)
        ad.loadAd(AdParam.Builder().build(), object : RewardAdLoadListener() {
            override fun onRewardAdFailedToLoad(errorCode: Int) {
                AdsUtils.logMessage("广告位：$codeId -> 激励视频加载失败 错误码：$errorCode")
                listener.onAdError(errorCode)
            }

            override fun onRewardedLoaded() {
                if (!activity.isFinishing) ad.show(activity, statusListener(listener) {})
            }
        })
        return true
    }

    private fun statusListener(listener: AdsUtils.RewardedAdListener, onClosed: () -> Unit) = object : RewardAdStatusListener() {
        override fun onRewardAdOpened() {
            listener.onAdShow()
        }

        override fun onRewardAdFailedToShow(errorCode: Int) {
            listener.onAdShowError(errorCode)
        }

        override fun onRewarded(reward: Any?) {
            listener.onRewardVerify(reward)
        }

        override fun onRewardAdClosed() {
            listener.onAdClose()
            onClosed()
        }
    }

    companion object {
        /** Huawei's published test slot for rewarded ads; AdsConfig carries no rewarded id. */
        const val REWARD_AD_ID = "testx9dtjwj8hp"
    }
}
