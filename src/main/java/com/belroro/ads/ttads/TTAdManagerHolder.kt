package com.belroro.ads.ttads

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * Starts the TT SDK once with the app's AdsConfig and hands out its ad manager. The SDK's settings
 * carry the two privacy flags TTAdsUtil copies from the remote config; updateConfig pushes them again.
 */
object TTAdManagerHolder {
    @JvmStatic
    var isInitialized: Boolean = false
        private set

    private fun buildConfig(): TTAdConfig {
        val config = TTAdsUtil.adsConfig2
        return TTAdConfig.Builder()
            .appName(config.appName)
            .debug(com.belroro.ads.AdsUtils.debugEnabled)
            .data("[{\"name\":\"personal_ads_type\",\"value\":\"${config.personalAdsOpen}\"},{\"name\":\"shake_ads_open\",\"value\":\"${config.shakeAdsOpen}\"}]")
            .build()
    }

    /** Initialises and starts the SDK; [callback] gets true once it is ready, false on failure. */
    fun initSdk(context: Context, callback: (Boolean) -> Unit) {
        if (isInitialized) {
            callback(true)
            return
        }
        TTAdSdk.init(context.applicationContext ?: context, buildConfig())
        TTAdSdk.start(object : TTAdSdk.InitCallback {
            override fun success() {
                isInitialized = true
                callback(true)
            }

            override fun fail(code: Int, msg: String?) {
                com.belroro.ads.AdsUtils.logMessage("TT SDK init failed: $code $msg")
                callback(false)
            }
        })
    }

    /** Pushes the current privacy flags of the AdsConfig to a started SDK. */
    fun updateConfig() {
        if (isInitialized) TTAdSdk.updateAdConfig(buildConfig())
    }

    @JvmStatic
    fun get(): TTAdManager = TTAdSdk.getAdManager()

    @JvmStatic
    fun getTTAdManager(): TTAdManager = get()
}
