package unnamed

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils

/**
 * The interstitial tip of a page: the interstitial of the ad point [cid], within its close cap and
 * probability from the remote config. Once [container] is laid out the tip is an express
 * interstitial as wide as it (square); before that, the ad type's full-screen interstitial.
 */
object TipUtils {
    @JvmStatic
    fun show(activity: FragmentActivity, container: FrameLayout, cid: String) {
        val width = DensityUtils.px2dp(activity, container.width)
        val size = if (width > 0) ExpressSizeConfig(width, width) else null
        AdsUtils.showInterstitialAdByCid(cid, activity = activity, adContainer = size)
    }
}
