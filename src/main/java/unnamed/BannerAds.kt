package unnamed

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils

/**
 * The banner of a page: the current ad type's banner in [container], within the remote config's
 * banner switch and launch counts; [tag] names the page in the ad log.
 */
object BannerAds {
    @JvmStatic
    fun show(activity: FragmentActivity, container: FrameLayout, tag: String) {
        AdsUtils.showBannerNoConfig(activity, container, object : AdsUtils.BannerListener {
            override fun onAdShow() = AdsUtils.logMessage("$tag banner shown")

            override fun onAdError(vararg message: Any?) = AdsUtils.logMessage("$tag banner: " + message.joinToString(" "))
        })
    }
}
