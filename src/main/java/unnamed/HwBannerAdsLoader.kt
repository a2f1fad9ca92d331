/*
 * Places one Huawei banner in a caller's container and passes the banner's events to an optional
 * BannerListener. The short overload fills in the built-in slot id. The long one rejects a blank
 * id before creating any view. With a null listener, load results are still logged.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView

/**
 * Huawei banners: puts a BannerView for the slot into the container (replacing what it held) and
 * loads it; the banner reports through the BannerListener.
 */
class HwBannerAdsLoader(private val context: Context) {

    /** Without a config the banner uses Huawei's published test banner slot. */
    fun showBannerAd(activity: FragmentActivity, container: FrameLayout, listener: AdsUtils.BannerListener?) {
        showBannerAd(activity, container, AdsBannerConfig(BANNER_AD_ID), listener)
    }

    fun showBannerAd(activity: FragmentActivity, container: FrameLayout, config: AdsBannerConfig, listener: AdsUtils.BannerListener?) {
        val codeId = config.codeId
        // A null, empty or whitespace-only codeId is reported to the listener, and nothing is
        // added to the container.
        if (codeId.isNullOrBlank()) {
            listener?.onAdError("banner codeId is empty")
            return
        }
        val banner = BannerView(activity)
        banner.setAdId(codeId)
        banner.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57)
        banner.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                AdsUtils.logMessage("广告位：$codeId -> Banner广告加载成功")
                listener?.onAdReady()
                // Ready and shown are reported together, since the banner is already in the
                // container when it loads.
                listener?.onAdShow()
            }

            override fun onAdFailed(errorCode: Int) {
                AdsUtils.logMessage("广告位：$codeId -> Banner广告加载失败 错误码：$errorCode")
                listener?.onAdError(errorCode)
            }

            override fun onAdClicked() {
                listener?.onAdClick()
            }

            override fun onAdClosed() {
                listener?.onAdClose()
            }
        })
        // The new banner replaces any earlier content, so repeated calls leave only the latest
        // banner.
        container.removeAllViews()
        container.addView(banner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        banner.loadAd(AdParam.Builder().build())
    }

    companion object {
        const val BANNER_AD_ID = "testw6vs28auh3"
    }
}
