package unnamed

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

/** The home page's name for a page banner (BannerAds). */
object AdLoader {
    @JvmStatic
    fun loadBanner(activity: FragmentActivity, container: FrameLayout, tag: String) = BannerAds.show(activity, container, tag)
}
