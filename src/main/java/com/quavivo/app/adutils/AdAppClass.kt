/*
 * init builds one AdsConfig with the app's slot ids and registers it with both show utilities,
 * which share the BannerSlots delegate. initTestMode turns on SDK debug logging and then runs the
 * same init. showInto hands the splash to AdsUtils, and both its dismiss and its error lead to
 * goHome. AdTrack is a single object, added to ADTrackBuriedPoint at most once.
 */
package com.quavivo.app.adutils

import android.app.Activity
import android.util.Size
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdBannerView
import com.belroro.ads.AdsUtils
import com.belroro.ads.ttads.TTAdsUtil
import com.quavivo.app.App
import com.quavivo.app.R
import com.quavivo.app.ui.activity.StartActivity
import com.ralbenex.analytics.buriedpoint.ADTrackBuriedPoint
import unnamed.AdAppDelegate
import unnamed.AdsBannerConfig
import unnamed.AdsConfig
import unnamed.BuriedPointListener
import unnamed.BuriedPointProvider
import unnamed.HuaweiAdsManager

/**
 * The app's ad entry, loaded by name in App.initAdApp: registers both ad types (Pangle's and
 * Huawei's) with the app's slots, for the pulled ad config's adsType to choose, and shows the
 * splash ad for StartActivity, which goes home once the splash is closed or can't show. Banner
 * views (AdBannerView) load the current ad type's banner. The account and pay events
 * ADTrackBuriedPoint fans out are recorded for ad attribution under the event "ad_track".
 */
class AdAppClass : AdAppDelegate {
    override fun init(app: App) {
        val config = AdsConfig(
            appIcon = R.mipmap.logo,
            appName = app.getString(R.string.app_name),
            appCopyright = app.getString(R.string.ads_copyright),
            osCodeId = "splash_main",
            interactionCodeId = "interaction_main",
            expressCodeId = "express_main",
            rewardVideoCodeId = "reward_main",
            fullScreenVideoCodeId = "full_screen_main",
            bannerConfig = AdsBannerConfig("banner_main", 0)
        )
        // Both utilities get the same config and banner delegate, so the slot ids are identical
        // whichever ad type is current.
        AdsUtils.registerAdsShowUtil(app, config, TTAdsUtil(), BannerSlots)
        AdsUtils.registerAdsShowUtil(app, config, HuaweiAdsManager(), BannerSlots)
        // The membership check stops a repeated init, for example initTestMode after init, from
        // adding AdTrack twice and submitting every event twice.
        if (AdTrack !in ADTrackBuriedPoint.listeners) ADTrackBuriedPoint.addListener(AdTrack)
    }

    override fun initTestMode(app: App) {
        // The flag is set before init so that the TT SDK config built during registration can read
        // it.
        AdsUtils.debugEnabled = true
        init(app)
    }

    override fun onEvent(app: App, event: String, key: String, value: String) {
        AdsUtils.logMessage("event $event: $key=$value")
    }

    override fun showInto(activity: Activity, containerId: Int) {
        // The cast requires a FragmentActivity; any other Activity throws ClassCastException here.
        AdsUtils.showOsAd(activity as FragmentActivity, containerId, object : AdsUtils.OsAdListener {
            override fun onAdDismiss() = goHome(activity)

            // An error is treated like a dismissal, so a failed splash still moves on to the home
            // page.
            override fun onAdError(vararg message: Any?) = goHome(activity)
        })
    }

    private object AdTrack : BuriedPointListener {
        /**
         * One point is obtained for the event "ad_track" when AdTrack is first used. Each method
         * adds its action name and arguments to it and then submits.
         */
        private val point = BuriedPointProvider.obtain("ad_track", null)

        override fun register(userID: String) {
            point.addParams("register", userID).submit()
        }

        override fun login(userID: String) {
            point.addParams("login", userID).submit()
        }

        override fun finishPayment(userID: String, orderID: String, productName: String, currencyAmount: String) {
            point.addParams("finishPayment", userID, orderID, productName, currencyAmount).submit()
        }

        /**
         * This overload takes no order details and submits only the action name.
         */
        override fun finishPayment() {
            point.addParams("finishPayment").submit()
        }

        override fun active() {
            point.addParams("active").submit()
        }

        override fun submitPayment(userID: String, orderID: String, productName: String, currencyAmount: String) {
            point.addParams("submitPayment", userID, orderID, productName, currencyAmount).submit()
        }
    }

    private object BannerSlots : AdBannerView.BannerDelegate {
        /**
         * The tag is ignored and every banner goes through showBannerNoConfig. Returning null
         * leaves the banner without a fixed size.
         */
        override fun loadAdForAppCompat(tag: Int, activity: AppCompatActivity, container: FrameLayout, listener: AdsUtils.BannerListener): Size? {
            AdsUtils.showBannerNoConfig(activity, container, listener)
            return null
        }

        /**
         * Banners count as enabled only once AdsUtils has a current show utility.
         */
        override fun isEnabled(): Boolean = AdsUtils.currentAdsShowUtil != null

        override fun getAdSize(tag: Int): Size? = null
    }

    private fun goHome(activity: Activity) {
        // Only StartActivity navigates, and a StartActivity that is already finishing is skipped.
        // A splash shown in any other activity just ends.
        if (activity is StartActivity && !activity.isFinishing) activity.goToMainHome()
    }
}
