/*
 * Shows a Huawei banner in a given container and passes its events on to an
 * AdsUtils.BannerListener. init must run first: it records the debug flag and marks the object
 * ready. Until then, loadBanner only reports an error and returns.
 */
package unnamed

import android.content.Context
import android.util.Size
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.belroro.ads.AdsUtils
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView

/**
 * Huawei AGD banners, named by slot: loadBanner fills the container with the banner of adsName at
 * adSize (dp); width, when not -1, sets the container's width in pixels. Loading before init
 * reports an error.
 */
class AgdAds {
    /**
     * Set only by init, and nothing sets it back to false.
     */
    private var initialized = false
    private var debug = false

    fun init(context: Context, debug: Boolean) {
        this.debug = debug
        initialized = true
    }

    fun loadBanner(activity: AppCompatActivity, container: FrameLayout, adsName: String, adSize: Size, width: Int, listener: AdsUtils.BannerListener) {
        if (!initialized) {
            listener.onAdError("AgdAds 未初始化")
            return
        }
        val banner = BannerView(activity)
        banner.setAdId(adsName)
        banner.setBannerAdSize(BannerAdSize(adSize.width, adSize.height))
        banner.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                if (debug) AdsUtils.logMessage("AGD banner $adsName loaded")
                listener.onAdReady()
                // A loaded banner is reported as both ready and shown, in that order, because the
                // view is already in the container.
                listener.onAdShow()
            }

            override fun onAdFailed(errorCode: Int) {
                listener.onAdError(errorCode)
            }

            override fun onAdClicked() {
                listener.onAdClick()
            }

            override fun onAdClosed() {
                listener.onAdClose()
            }
        })
        // Clears any earlier banner, so repeated calls leave a single banner in the container.
        container.removeAllViews()
        // For example, width 720 gives a banner 720 pixels wide, while -1 fills the container's
        // width. The height always wraps the ad.
        val params = FrameLayout.LayoutParams(if (width == -1) ViewGroup.LayoutParams.MATCH_PARENT else width, ViewGroup.LayoutParams.WRAP_CONTENT)
        container.addView(banner, params)
        // Loading starts only after the listener is set and the view is attached, so every
        // callback reaches the listener.
        banner.loadAd(AdParam.Builder().build())
    }
}
