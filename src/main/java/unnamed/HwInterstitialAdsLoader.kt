/*
 * Loads Huawei interstitial ads and shows each one as soon as its load finishes, passing the ad's
 * events to an optional AdCallback. showInterstitial takes the slot id from HuaweiAdsManager's
 * config and refuses a blank one. showInterstitialWithCodeId starts the load for a given slot.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.InterstitialAd

/**
 * Huawei interstitial ads: each call loads one ad for its slot and shows it as soon as it has
 * loaded. Returns true once the load is started; the outcome reaches the caller through the callback.
 */
class HwInterstitialAdsLoader(private val activity: FragmentActivity) {

    fun showInterstitial(activity: FragmentActivity, listener: AdsUtils.AdCallback?, vararg params: Any?): Boolean {
        val codeId = HuaweiAdsManager.adsConfig.interactionCodeId
        // For a null or blank slot, the error goes to the listener and false is returned without
        // loading.
        if (codeId.isNullOrBlank()) {
            AdsUtils.logMessage("警告:请先设置ADS_INTERACTION_ID")
            listener?.onAdError("interactionCodeId is empty")
            return false
        }
        return showInterstitialWithCodeId(activity, codeId, listener, *params)
    }

    fun showInterstitialWithCodeId(activity: FragmentActivity, codeId: String, listener: AdsUtils.AdCallback?, vararg params: Any?): Boolean {
        AdsUtils.logMessage("广告位：$codeId -> 插屏广告开始加载")
        // A new ad object is made for each call, so each call does a full load.
        val ad = InterstitialAd(this.activity)
        ad.setAdId(codeId)
        ad.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                AdsUtils.logMessage("广告位：$codeId -> 插屏广告加载成功")
                listener?.onAdLoaded()
                // Showing is skipped when the activity is finishing, but the load is still
                // reported through onAdLoaded.
                if (!activity.isFinishing) ad.show(activity)
            }

            override fun onAdFailed(errorCode: Int) {
                AdsUtils.logMessage("广告位：$codeId -> 插屏广告加载失败 错误码：$errorCode")
                listener?.onAdError(errorCode)
            }

            override fun onAdOpened() {
                listener?.onAdShow()
            }

            override fun onAdClicked() {
                listener?.onAdClick()
            }

            override fun onAdClosed() {
                listener?.onAdClose()
            }
        })
        ad.loadAd(AdParam.Builder().build())
        return true
    }
}
