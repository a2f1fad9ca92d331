/*
 * Shows a splash ad in the base fragment's splash container and reports outcomes to the listener.
 * The container stays hidden until the ad loads. A delayed main-looper message acts as a fallback:
 * after five seconds it dismisses the ad if the activity has window focus. The finished flag
 * limits onAdDismiss to one call, whether the ad is skipped or the timer fires. onStop cancels the
 * timer and sets finished without notifying the listener.
 */
package com.belroro.ads.hmads

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import com.belroro.ads.AdsUtils
import com.belroro.ads.BaseSplashAdsFragment
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.splash.SplashView

class SplashAdsFragment : BaseSplashAdsFragment(), LifecycleObserver {


    private val timeoutMillis: Int = 5000
    private val timeoutMessage: Int = 1001

    /**
     * 额外兜底
     */
    private val handler = Handler(Looper.getMainLooper()) {
        // Without window focus, the timeout does nothing and is not rescheduled. Returning false
        // leaves the message to the handler's default handling.
        if (activity?.hasWindowFocus() == true) {
            finishAd()
        }
        false
    }

    var finished: Boolean = false

    override fun initViews(rootLayout: View) {
        AdsUtils.logMessage("广告位：$codeId -> 开屏广告开始加载")
        val adParam = AdParam.Builder().build()

        val adListener = object : SplashView.SplashAdLoadListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                AdsUtils.logMessage("广告位：$codeId -> 开屏广告加载失败 错误码：$errorCode")
                listener?.onAdError(errorCode)
            }

            override fun onAdDismissed() {
                AdsUtils.logMessage("广告位：$codeId -> 开屏广告点击跳过")
                finishAd()
            }

            override fun onAdLoaded() {
                AdsUtils.logMessage("广告位：$codeId -> 开屏广告加载成功")
                splashContainer.visibility = View.VISIBLE
                listener?.onAdReward()
                listener?.onAdShow()
            }
        }
        val splashView = SplashView(this.activity)
        splashView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        splashContainer.removeAllViews()
        splashContainer.addView(splashView)

        // Hidden until onAdLoaded shows it, so a failed load never displays an empty container.
        splashContainer.visibility = View.GONE
        splashView.setSloganResId(R.drawable.splash_ads_color)
        splashView.setAudioFocusType(1)
        splashView.load(codeId, 1, adParam, adListener)
        // Removing any pending timeout first means a repeated initViews leaves only one timeout
        // pending.
        handler.removeMessages(timeoutMessage)
        handler.sendEmptyMessageDelayed(timeoutMessage, timeoutMillis.toLong())
    }

    override fun onStop() {
        handler.removeMessages(timeoutMessage)
        finished = true
        super.onStop()
    }

    private fun finishAd() {
        if (!finished) {
            finished = true
            listener?.onAdDismiss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: AdsUtils.OsAdListener): SplashAdsFragment {
            val splashAds = SplashAdsFragment()
            splashAds.listener = listener
            return splashAds
        }
    }
}
