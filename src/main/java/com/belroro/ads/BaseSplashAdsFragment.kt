package com.belroro.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belroro.ads.AdsUtils.OsAdListener
import com.belroro.ads.AdsUtils.logMessage
import unnamed.AdsConfig

abstract class BaseSplashAdsFragment : Fragment() {
    lateinit var splashContainer: ViewGroup
    lateinit var llLogoArea: View
    lateinit var logoArea: View
    lateinit var closeText: TextView

    lateinit var adsConfig: AdsConfig
    var codeId: String? = null
    var stopped: Boolean = false
    /**
     * The wrapper touches logoArea, so onAdReward must not fire before onCreateView has bound it.
     */
    var listener: OsAdListener? = null
        set(value) {
            field = if (value == null) null
            else object : ForwardingListener(value) {
                override fun onAdShow() {
                    super.onAdShow()
                }

                override fun onAdReward() {
                    logoArea.visibility = View.VISIBLE
                    super.onAdReward()
                }
            }
        }

    abstract fun initViews(root: View)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_splash_ads, container, false)
        // Any failure, including an unset adsConfig, is reported through listener.onAdError, and
        // the inflated root is still returned, possibly with views left unbound.
        try {
            root.findViewById<ImageView>(R.id.iv_app_icon).setImageResource(adsConfig.appIcon)
            root.findViewById<TextView>(R.id.tv_app_name).setText(adsConfig.appName)
            root.findViewById<TextView>(R.id.tv_app_copyright).setText(adsConfig.appCopyright)

            splashContainer = root.findViewById(R.id.splash_container)
            logoArea = root.findViewById(R.id.logo_area)
            llLogoArea = root.findViewById(R.id.ll_logo_area)
            closeText = root.findViewById(R.id.closeText)

            initViews(root)
        } catch (e: Exception) {
            listener?.onAdError("e init ${e.message.orEmpty()}")
            logMessage("showOSAd onCreateView error: ${e.message.orEmpty()}")
            e.printStackTrace()
        }
        return root
    }


    override fun onResume() {
        super.onResume()
        // stopped is never reset, so every resume after the first stop reports onAdDismiss again.
        if (stopped) {
            listener?.onAdDismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    /**
     * Forwards five callbacks. onAdClick is not overridden, so it runs the interface's empty
     * default.
     */
    open class ForwardingListener(private val listener: OsAdListener) : OsAdListener {
        override fun onAdShow() = listener.onAdShow()
        override fun onAdError(vararg error: Any?) = listener.onAdError(*error)
        override fun onAdSkip() = listener.onAdSkip()
        override fun onAdReward() = listener.onAdReward()
        override fun onAdDismiss() = listener.onAdDismiss()
    }
}
