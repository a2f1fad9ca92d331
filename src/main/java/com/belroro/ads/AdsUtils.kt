/*
 * Routes every ad request in the app to one of several registered ad providers, under the control
 * of a config pulled from a server. registerAdsShowUtil stores providers by type name and bumps a
 * launch counter kept in MMKV. initChannel fixes the distribution channel. pullRemoteConfig posts
 * the privacy name, channel and version, parses the reply into remoteConfig and picks
 * currentAdsShowUtil from its adsType. Each show method first asks shouldShowAds, which combines
 * global and per-format switches with launch-count start and interval rules; it then forwards to
 * the current provider or to one looked up by type, turning a missing provider or an exception
 * into an error result.
 */
package com.belroro.ads

import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.belroro.ads.utils.AdLogUtils
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.random.Random
import org.json.JSONObject
import unnamed.AdsBannerConfig
import unnamed.AdsConfig
import unnamed.AdsConfigParser
import unnamed.InterstitialContainer
import unnamed.MyOkhttp
import unnamed.PullAdsTypeConfig
import unnamed.Suggest

/**
 * 广告工具类
 */
object AdsUtils {
    /**
     * Key in the default MMKV instance. saveRemoteConfigCache writes the raw config text under it
     * and loadRemoteConfigCache reads it back.
     */
    const val REMOTE_CONFIG_CACHE_KEY: String = "RemoteConfigCache"

    /**
     * Off by default. While false, config text is neither saved nor read back, so it has to be
     * switched on before remoteConfig is first read for the cache to fill a missing config.
     */
    private var remoteConfigCacheEnabled: Boolean = false

    /**
     * Turning caching off later does not drop a config already read from the cache into
     * remoteConfig.
     */
    fun disableRemoteConfigCache() {
        this.remoteConfigCacheEnabled = false
    }

    /**
     * Enabling still allows one cache read after an earlier read found caching off, because
     * cacheUnread is only cleared once the cache is actually consulted.
     */
    fun enableRemoteConfigCache() {
        this.remoteConfigCacheEnabled = true
    }

    /**
     * 为空时尝试从缓存中读取
     */
    var remoteConfig: PullAdsTypeConfig? = null
        get() {
            // A null value triggers at most one cache read per process. If that read finds
            // nothing, later reads stay null until loadRemoteConfig assigns a parsed config.
            if (field == null) {
                field = loadRemoteConfigCache()
            }
            return field
        }

    /**
     * Reading this goes through the remoteConfig getter, so the read itself can pull the cached
     * config in and report true.
     */
    @JvmStatic
    val isRemoteConfigLoaded: Boolean
        get() = this.remoteConfig != null

    const val TAG: String = "AdsUtils"

    /**
     * Null until initChannel, setChannelByKey or setChannel assigns it. pullRemoteConfig runs
     * initChannel first whenever it is still null, because the channel is sent with the request.
     */
    private var channel: String? = null

    /**
     * Format keys passed to shouldShowAds. Each key also forms the MMKV key last_<key>openNum,
     * which records the launch count at which that format last passed the launch rules.
     */
    val KEY_SHOW_OS: String = "showOs"
    val KEY_SHOW_BANNER: String = "showBanner"
    val KEY_SHOW_INTERSTITIAL: String = "showInterstitial"
    val KEY_SHOW_REWARD: String = "showReward"

    val KEY_SHOW_INFO_FLOW: String = "showInfoFlow"
    val KEY_SHOW_ALL_SCREEN: String = "showAllScreen"
    val KEY_SHOW_CONTENT: String = "showContent"
    val KEY_SHOW_FLOAT: String = "showFloat"

    /**
     * Provider used by every show method without an adsType argument; while it is null those
     * methods report that no provider is configured. registerAdsShowUtil, setAdsShowUtil and
     * selectAdsShowUtil assign it.
     */
    @JvmStatic
    var currentAdsShowUtil: BaseAds? = null
    /**
     * Type name last chosen by setAdsShowUtil, by remote config or by the first registration. A
     * later registerAdsShowUtil whose provider has this name becomes current.
     */
    var selectedAdsType: String = ""

    /**
     * Registered providers keyed by getAdsTypeName(). A second registration under the same name
     * replaces the first.
     */
    var adsShowUtilMap: HashMap<String, BaseAds> = hashMapOf()
    /**
     * Launch counts, read from MMKV in getInitCount, at which info-flow, all-screen and content
     * ads last passed the launch rules.
     */
    private var lastInfoFlowOpenNum: Int = 0
    private var lastAllScreenOpenNum: Int = 0
    private var lastContentOpenNum: Int = 0

    /**
     * The setter also switches AdLogUtils on or off, and logMessage returns at once while this is
     * false.
     */
    @JvmStatic
    var debugEnabled: Boolean = false
        set(value) {
            AdLogUtils.config.enabled = value
            field = value
        }
    /**
     * When true, logMessage sends its text to AdLogUtils.debug.
     */
    var adLogMode: Boolean = false
    /**
     * Lets getInitCount run only on the first registerAdsShowUtil of the process.
     */
    private var initialized: Boolean = false
    /**
     * This launch's 1-based count, fixed by getInitCount. It stays 0 until a provider registers,
     * which keeps hidden any format whose start number is positive.
     */
    private var initCount: Int = 0
    /**
     * Values from earlier launches of the last_<key>openNum entries. shouldShowAds writes new
     * values to MMKV but never updates these fields, so they keep the state read at startup.
     */
    private var lastOsOpenNum: Int = 0
    private var lastBannerOpenNum: Int = 0
    private var lastInterstitialOpenNum: Int = 0
    private var lastRewardOpenNum: Int = 0
    /**
     * Cleared on the first cache read made while caching is on, so the cache is parsed at most
     * once per process.
     */
    private var cacheUnread: Boolean = true
    /**
     * Replaced only when registerAdsShowUtil receives a non-null listener; a null argument keeps
     * the earlier one.
     */
    private var bannerListener: AdBannerView.BannerDelegate? = null
    fun getBannerListener(): AdBannerView.BannerDelegate? = bannerListener

    /**
     * Default MMKV instance, created on first use. MMKV has to be initialised by the app before
     * this is first touched.
     */
    val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    /**
     * 按广告点 cid 的关闭次数上限与出现概率决定是否展示插屏广告，
     * 远程配置中存在该广告点时以远程配置为准
     */
    @JvmStatic
    fun showInterstitialAdByCid(
        cid: String,
        closeLimit: Int = 5,
        probability: Int = 100,
        activity: FragmentActivity,
        adContainer: InterstitialContainer?,
        callBack: AdCallback? = null,
        vararg serverSideVerificationOptions: Any?
    ): Boolean {
        // The online switch and launch rules are checked first. When they fail, the callback gets
        // an error and neither the close count nor the random draw is consulted.
        if (!shouldShowAds(KEY_SHOW_INTERSTITIAL)) {
            logMessage("showInterstitial: 在线开关配置关闭")
            callBack?.onAdError("showInterstitial: 在线开关配置关闭")
            return false
        }
        var closeNumLimit = closeLimit
        var loadProbability = probability
        // Remote JSON keyed by cid may override both limits: notLoadAfterSeveralTimesClose
        // replaces closeLimit and loadProgram replaces probability. A missing or unreadable field
        // keeps the argument value, malformed JSON keeps both, and a null remote config or null
        // field also keeps both.
        val interstitialConfig = remoteConfig?.interstitialAdsConfigJsonStr
        if (interstitialConfig != null) {
            if (interstitialConfig.isBlank()) {
                logMessage("插屏广告配置json为空 将直接使用默认配置 次数：$closeLimit  概率：$probability")
            } else {
                logMessage("插屏广告配置点 $cid 存在 配置 次数：$interstitialConfig")
                try {
                    val configJson = JSONObject(interstitialConfig)
                    if (!configJson.has(cid)) {
                        logMessage("插屏广告配置点 $cid 不存在 将直接使用默认配置 次数：$closeLimit  概率：$probability")
                    } else {
                        val cidConfig = configJson.getJSONObject(cid)
                        closeNumLimit = try {
                            cidConfig.getInt("notLoadAfterSeveralTimesClose")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            closeLimit
                        }
                        loadProbability = try {
                            cidConfig.getInt("loadProgram")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            probability
                        }
                        logMessage("插屏广告配置点 $cid 存在 配置 次数：$closeLimit  概率：$probability")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Close counts are stored per cid in MMKV and survive restarts; a key that was never
        // written decodes as 0.
        val closeNumKey = cid + "_interstitial_ads_close_num"
        val closeNum = mmkv.decodeInt(closeNumKey)
        // A limit of -1 disables the cap. Example: with limit 5, five recorded closes stop the ad
        // here, while four let it continue.
        if (closeNumLimit != -1 && closeNum >= closeNumLimit) {
            logMessage("插屏广告关闭次数已达标将不显示广告  当前$closeNum  配置：$closeNumLimit")
            callBack?.onAdError("插屏广告关闭次数已达标将不显示广告  当前$closeNum  配置：$closeNumLimit")
            return false
        }
        logMessage("插屏广告关闭次数未达标将显示广告  当前$closeNum  配置：$closeNumLimit")
        // nextInt(101) yields 0 to 100, and the ad goes ahead when the draw is at most
        // loadProbability. Example: probability 30 passes on 31 of 101 draws; 100 always passes; 0
        // still passes when the draw is 0.
        val randomNum = Random.nextInt(101)
        if (randomNum > loadProbability) {
            logMessage("本次插屏广告出现概率不满足配置将不显示广告  当前$randomNum  配置：$loadProbability")
            callBack?.onAdError("本次插屏广告出现概率不满足配置将不显示广告  当前$randomNum  配置：$loadProbability")
            return false
        }
        logMessage("本次插屏广告出现概率满足配置将显示广告 当前$randomNum  配置：$loadProbability")
        return try {
            val adShower = currentAdsShowUtil
            if (adShower != null) {
                // The wrapper forwards every event unchanged and adds only the close count. This
                // method returns whatever the provider's showInteraction returns.
                adShower.showInteraction(activity, adContainer, object : AdCallback {
                    override fun onAdShow() {
                        callBack?.onAdShow()
                    }

                    override fun onAdClick() {
                        callBack?.onAdClick()
                    }

                    override fun onAdClose() {
                        // 记录关闭次数
                        mmkv.encode(closeNumKey, closeNum + 1)
                        // closeNum is the count read before the ad was shown, so the stored value
                        // becomes that count plus one no matter how often onAdClose fires for this
                        // show.
                        callBack?.onAdClose()
                    }

                    override fun onAdError(vararg message: Any?) {
                        callBack?.onAdError(*message)
                    }

                    override fun onAdLoaded() {
                        callBack?.onAdLoaded()
                    }
                }, *serverSideVerificationOptions)
            } else {
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                callBack?.onAdError("广告未配置,请检查adsShowUtil是否设置")
                false
            }
        } catch (e: Exception) {
            callBack?.onAdError("error : " + (e.message ?: ""))
            logMessage("showInteraction  error: " + (e.message ?: ""))
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun showOsAd(activity: FragmentActivity, time: Int, callBack: OsAdListener, vararg serverSideVerificationOptions: Any?): Boolean {
        // Passing this gate writes this launch's count to MMKV for the OS key whenever a start
        // number is set, even if the provider then fails. The result is false when blocked or when
        // no provider is current, the provider's own result otherwise, and false with an error
        // callback when the provider throws.
        if (!shouldShowAds(KEY_SHOW_OS)) {
            logMessage("showOSAd: 在线开关配置关闭")
            callBack.onAdError("----------在线开关配置关闭-----------")
            return false
        }
        logMessage("showOSAd: 在线开关配置打开")
        return try {
            if (currentAdsShowUtil != null) {
                currentAdsShowUtil!!.showOSAd(activity, time, callBack, *serverSideVerificationOptions)
            } else {
                callBack.onAdError("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            callBack.onAdError("error : " + (e.message ?: ""))
            logMessage("showOSAd  error: " + (e.message ?: ""))
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun showOsAdByType(adsType: String, activity: FragmentActivity, time: Int, callBack: OsAdListener, vararg serverSideVerificationOptions: Any?): Boolean {
        if (!shouldShowAds(KEY_SHOW_OS)) {
            logMessage("showOSAd: 在线开关配置关闭")
            callBack.onAdError("----------在线开关配置关闭-----------")
            return false
        }
        logMessage("showOSAd: 在线开关配置打开")
        return try {
            // Looks the provider up by type name rather than using currentAdsShowUtil, so it can
            // reach a provider that is registered but not selected. The OS launch rules still
            // apply.
            val adShower = adsShowUtilMap[adsType]
            if (adShower != null) {
                adShower.showOSAd(activity, time, callBack, *serverSideVerificationOptions)
            } else {
                callBack.onAdError("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            callBack.onAdError("error : " + (e.message ?: ""))
            logMessage("showOSAd  error: " + (e.message ?: ""))
            e.printStackTrace()
            false
        }
    }


    @JvmStatic
    fun showOsAdWithCodeId(
        activity: FragmentActivity,
        time: Int,
        codeId: String,
        callBack: OsAdListener,
        vararg serverSideVerificationOptions: Any?
    ): Boolean {
        // codeId is only passed on to the provider; the launch rules do not depend on it.
        if (!shouldShowAds(KEY_SHOW_OS)) {
            logMessage("showOSAd: 在线开关配置关闭")
            callBack.onAdError("----------在线开关配置关闭-----------")
            return false
        }
        logMessage("showOSAd: 在线开关配置打开")
        return try {
            if (currentAdsShowUtil != null) {
                currentAdsShowUtil!!.showOSAdWithCodeId(activity, time, codeId, callBack, *serverSideVerificationOptions)
            } else {
                callBack.onAdError("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            callBack.onAdError("error : " + (e.message ?: ""))
            logMessage("showOSAd  error: " + (e.message ?: ""))
            e.printStackTrace()
            false
        }
    }


    @JvmStatic
    fun showOsAdByTypeWithCodeId(
        adsType: String,
        activity: FragmentActivity,
        time: Int,
        codeId: String,
        callBack: OsAdListener,
        vararg serverSideVerificationOptions: Any?
    ): Boolean {
        // Combines the typed lookup with a codeId; a type that is not registered gives false and
        // an error callback.
        if (!shouldShowAds(KEY_SHOW_OS)) {
            logMessage("showOSAd: 在线开关配置关闭")
            callBack.onAdError("----------在线开关配置关闭-----------")
            return false
        }
        logMessage("showOSAd: 在线开关配置打开")
        return try {
            val adShower = adsShowUtilMap[adsType]
            if (adShower != null) {
                adShower.showOSAdWithCodeId(activity, time, codeId, callBack, *serverSideVerificationOptions)
            } else {
                callBack.onAdError("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            callBack.onAdError("error : " + (e.message ?: ""))
            logMessage("showOSAd  error: " + (e.message ?: ""))
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun showBanner(activity: FragmentActivity, view: FrameLayout, pid: AdsBannerConfig, lis: BannerListener? = null) {
        // Returns nothing, so results reach the caller only through lis. With a null lis, blocked
        // or failed requests are only logged.
        if (!shouldShowAds(KEY_SHOW_BANNER)) {
            logMessage("showBanner: 在线开关配置关闭")
            lis?.onAdError("----------在线开关配置关闭-----------")
            return
        }
        try {
            if (currentAdsShowUtil != null) {
                currentAdsShowUtil!!.showBanner(activity, view, pid, lis)
            } else {
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                lis?.onAdError("----------广告未配置,请检查adsShowUtil是否设置-----------")
            }
        } catch (e: Exception) {
            lis?.onAdError("error : " + (e.message ?: ""))
            logMessage("showBanner  error: " + (e.message ?: ""))
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun showBannerByType(adsType: String, activity: FragmentActivity, view: FrameLayout, lis: BannerListener? = null) {
        if (!shouldShowAds(KEY_SHOW_BANNER)) {
            logMessage("showBanner: 在线开关配置关闭")
            lis?.onAdError("----------在线开关配置关闭-----------")
            return
        }
        try {
            val adShower = adsShowUtilMap[adsType]
            if (adShower != null) {
                // The typed variant uses the provider's own banner settings through
                // showBannerWithoutConfig, while showBanner passes pid on.
                adShower.showBannerWithoutConfig(activity, view, lis)
            } else {
                lis?.onAdError("----------广告未配置,请检查adsShowUtil是否设置-----------")
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
            }
        } catch (e: Exception) {
            lis?.onAdError("error : " + (e.message ?: ""))
            logMessage("showBanner  error: " + (e.message ?: ""))
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun showBannerNoConfig(activity: FragmentActivity, view: FrameLayout, lis: BannerListener? = null) {
        if (!shouldShowAds(KEY_SHOW_BANNER)) {
            logMessage("showBanner: 在线开关配置关闭")
            lis?.onAdError("----------在线开关配置关闭-----------")
            return
        }
        try {
            if (currentAdsShowUtil != null) {
                // Same gate as showBanner, but the current provider picks its own banner settings.
                currentAdsShowUtil!!.showBannerWithoutConfig(activity, view, lis)
            } else {
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                lis?.onAdError("----------广告未配置,请检查adsShowUtil是否设置------------")
            }
        } catch (e: Exception) {
            lis?.onAdError("error : " + (e.message ?: ""))
            logMessage("showBanner  error: " + (e.message ?: ""))
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun showBannerByTypeWithConfig(adsType: String, activity: FragmentActivity, view: FrameLayout, pid: AdsBannerConfig, lis: BannerListener? = null) {
        if (!shouldShowAds(KEY_SHOW_BANNER)) {
            logMessage("showBanner: 在线开关配置关闭")
            lis?.onAdError("----------在线开关配置关闭-----------")
            return
        }
        try {
            val adShower = adsShowUtilMap[adsType]
            if (adShower != null) {
                // Typed lookup combined with an explicit banner config.
                adShower.showBanner(activity, view, pid, lis)
            } else {
                lis?.onAdError("----------广告未配置,请检查adsShowUtil是否设置-----------")
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
            }
        } catch (e: Exception) {
            lis?.onAdError("error : " + (e.message ?: ""))
            logMessage("showBanner  error: " + (e.message ?: ""))
            e.printStackTrace()
        }
    }


    @JvmStatic
    fun showRewardedAds(activity: FragmentActivity, callBack: RewardedAdListener, vararg serverSideVerificationOptions: Any?): Boolean {
        // Gated by the reward key. The result follows the same pattern as the OS splash methods:
        // false when blocked, unconfigured or thrown, and the provider's own result otherwise.
        if (!shouldShowAds(KEY_SHOW_REWARD)) {
            logMessage("showRewardedAds: 在线开关配置关闭")
            callBack.onAdError("----------在线开关配置关闭-----------")
            return false
        }
        return try {
            if (currentAdsShowUtil != null) {
                currentAdsShowUtil!!.showRewardedAds(activity, callBack, *serverSideVerificationOptions)
            } else {
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                callBack.onAdError("----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            callBack.onAdError("error : " + (e.message ?: ""))
            logMessage("showRewardedAds  error: " + (e.message ?: ""))
            e.printStackTrace()
            false
        }
    }


    @JvmStatic
    fun showRewardedAdsByType(adsType: String, activity: FragmentActivity, callBack: RewardedAdListener, vararg serverSideVerificationOptions: Any?): Boolean {
        if (!shouldShowAds(KEY_SHOW_REWARD)) {
            logMessage("showRewardedAds: 在线开关配置关闭")
            callBack.onAdError("----------在线开关配置关闭-----------")
            return false
        }
        return try {
            // Typed variant; a missing type gives false and onAdError.
            val adShower = adsShowUtilMap[adsType]
            if (adShower != null) {
                adShower.showRewardedAds(activity, callBack, *serverSideVerificationOptions)
            } else {
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                callBack.onAdError("----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            callBack.onAdError("error : " + (e.message ?: ""))
            logMessage("showRewardedAds  error: " + (e.message ?: ""))
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun showRewardedAdsWithCodeId(
        activity: FragmentActivity,
        codeId: String,
        callBack: RewardedAdListener,
        vararg serverSideVerificationOptions: Any?
    ): Boolean {
        if (!shouldShowAds(KEY_SHOW_REWARD)) {
            logMessage("showRewardedAds: 在线开关配置关闭")
            callBack.onAdError("----------在线开关配置关闭-----------")
            return false
        }
        return try {
            if (currentAdsShowUtil != null) {
                // codeId only selects the ad slot at the provider; the gate ignores it.
                currentAdsShowUtil!!.showRewardedAdsWithCodeId(activity, codeId, callBack, *serverSideVerificationOptions)
            } else {
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                callBack.onAdError("----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            callBack.onAdError("error : " + (e.message ?: ""))
            logMessage("showRewardedAds  error: " + (e.message ?: ""))
            e.printStackTrace()
            false
        }
    }


    @JvmStatic
    fun showRewardedAdsByTypeWithCodeId(
        adsType: String,
        activity: FragmentActivity,
        codeId: String,
        callBack: RewardedAdListener,
        vararg serverSideVerificationOptions: Any?
    ): Boolean {
        if (!shouldShowAds(KEY_SHOW_REWARD)) {
            logMessage("showRewardedAds: 在线开关配置关闭")
            callBack.onAdError("----------在线开关配置关闭-----------")
            return false
        }
        return try {
            val adShower = adsShowUtilMap[adsType]
            if (adShower != null) {
                adShower.showRewardedAdsWithCodeId(activity, codeId, callBack, *serverSideVerificationOptions)
            } else {
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                callBack.onAdError("----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            callBack.onAdError("error : " + (e.message ?: ""))
            logMessage("showRewardedAds  error: " + (e.message ?: ""))
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun getInterstitialAd(context: Context, codeId: String?): AdTask? {
        // Requests a task instead of showing anything. Null means the switch is off, no provider
        // is current, or the request threw. The default requestInteraction wraps the provider and
        // codeId in an AdLauncher.
        if (!shouldShowAds(KEY_SHOW_INTERSTITIAL)) {
            logMessage("showInterstitial: 在线开关配置关闭")
            return null
        }
        return try {
            currentAdsShowUtil?.requestInteraction(context, codeId)
        } catch (e: Exception) {
            logMessage("showInteraction  error: " + (e.message ?: ""))
            e.printStackTrace()
            null
        }
    }


    @JvmStatic
    fun showInterstitialAd(activity: FragmentActivity, adContainer: InterstitialContainer?, callBack: AdCallback? = null, vararg serverSideVerificationOptions: Any?): Boolean {
        // Unlike showInterstitialAdByCid, neither the close cap nor the probability draw applies
        // here; only the online switch and launch rules do.
        if (!shouldShowAds(KEY_SHOW_INTERSTITIAL)) {
            logMessage("showInterstitial: 在线开关配置关闭")
            callBack?.onAdError("showInterstitial: 在线开关配置关闭")
            return false
        }
        return try {
            if (currentAdsShowUtil != null) {
                currentAdsShowUtil!!.showInteraction(activity, adContainer, callBack, *serverSideVerificationOptions)
            } else {
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                callBack?.onAdError("广告未配置,请检查adsShowUtil是否设置-")
                false
            }
        } catch (e: Exception) {
            callBack?.onAdError("error : " + (e.message ?: ""))
            logMessage("showInteraction  error: " + (e.message ?: ""))
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun showInterstitialAdByType(adsType: String, activity: FragmentActivity, adContainer: InterstitialContainer?, callBack: AdCallback? = null, vararg serverSideVerificationOptions: Any?): Boolean {
        if (!shouldShowAds(KEY_SHOW_INTERSTITIAL)) {
            logMessage("showInterstitial: 在线开关配置关闭")
            callBack?.onAdError("showInterstitial: 在线开关配置关闭")
            return false
        }
        return try {
            // Typed variant of showInterstitialAd, with no close cap or probability draw.
            val adShower = adsShowUtilMap[adsType]
            if (adShower != null) {
                adShower.showInteraction(activity, adContainer, callBack, *serverSideVerificationOptions)
            } else {
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                callBack?.onAdError("广告未配置,请检查adsShowUtil是否设置")
                false
            }
        } catch (e: Exception) {
            callBack?.onAdError("error : " + (e.message ?: ""))
            logMessage("showInteraction  error: " + (e.message ?: ""))
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun showInterstitialAdWithCodeId(
        activity: FragmentActivity,
        adContainer: InterstitialContainer?,
        codeId: String,
        callBack: AdCallback? = null,
        vararg serverSideVerificationOptions: Any?
    ): Boolean {
        if (!shouldShowAds(KEY_SHOW_INTERSTITIAL)) {
            logMessage("showInterstitial: 在线开关配置关闭")
            callBack?.onAdError("showInterstitial: 在线开关配置关闭")
            return false
        }
        return try {
            if (currentAdsShowUtil != null) {
                // Passes codeId to the provider's showInteractionWithCodeId; the gate is the
                // interstitial one.
                currentAdsShowUtil!!.showInteractionWithCodeId(activity, adContainer, codeId, callBack, *serverSideVerificationOptions)
            } else {
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                callBack?.onAdError("广告未配置,请检查adsShowUtil是否设置")
                false
            }
        } catch (e: Exception) {
            callBack?.onAdError("error : " + (e.message ?: ""))
            logMessage("showInteraction  error: " + (e.message ?: ""))
            e.printStackTrace()
            false
        }
    }


    @JvmStatic
    fun showInterstitialAdByTypeWithCodeId(
        adsType: String,
        activity: FragmentActivity,
        adContainer: InterstitialContainer?,
        codeId: String,
        callBack: AdCallback? = null,
        vararg serverSideVerificationOptions: Any?
    ): Boolean {
        if (!shouldShowAds(KEY_SHOW_INTERSTITIAL)) {
            logMessage("showInterstitial: 在线开关配置关闭")
            callBack?.onAdError("showInterstitial: 在线开关配置关闭")
            return false
        }
        return try {
            // Typed lookup plus codeId; the interstitial launch rules still apply.
            val adShower = adsShowUtilMap[adsType]
            if (adShower != null) {
                adShower.showInteractionWithCodeId(activity, adContainer, codeId, callBack, *serverSideVerificationOptions)
            } else {
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                callBack?.onAdError("广告未配置,请检查adsShowUtil是否设置")
                false
            }
        } catch (e: Exception) {
            callBack?.onAdError("error : " + (e.message ?: ""))
            logMessage("showInteraction  error: " + (e.message ?: ""))
            e.printStackTrace()
            false
        }
    }


    @JvmStatic
    fun showNativeExpressAd(activity: FragmentActivity, view: FrameLayout, listener: ExpressAdListener?, vararg serverSideVerificationOptions: Any?): Any? {
        // Gated by the info-flow key. The result is false when blocked or unconfigured but null
        // when the provider throws, so both mean failure. The listener gets onAdError with no
        // message.
        if (!shouldShowAds(KEY_SHOW_INFO_FLOW)) {
            logMessage("KEY_SHOW_INFOFLOW: 信息广告等于空")

            listener?.onAdError()
            return false
        }
        return try {
            if (currentAdsShowUtil != null) {
                currentAdsShowUtil!!.showNativeExpressAd(activity, view, listener, *serverSideVerificationOptions)
            } else {
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onAdError()
                false
            }
        } catch (e: Exception) {
            logMessage("showNativeExpressAd  error: " + (e.message ?: ""))
            listener?.onAdError()
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun showNativeNotificationAd(activity: FragmentActivity, callBack: NotificationAdListener): Any? {
        // Gated by the content key. The listener gets no callback when blocked or unconfigured;
        // only the return value, false or null, signals it.
        if (!shouldShowAds(KEY_SHOW_CONTENT)) {
            logMessage("showNativeNotificationAd: ")
            return false
        }
        return try {
            if (currentAdsShowUtil != null) {
                currentAdsShowUtil!!.showNativeNotificationAd(activity, callBack)
            } else {
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            logMessage("showNativeNotificationAd  error: " + (e.message ?: ""))
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun showContentAd(adsType: String, activity: FragmentActivity, callBack: NotificationAdListener): Any? {
        if (!shouldShowAds(KEY_SHOW_CONTENT)) {
            logMessage("KEY_SHOW_CONTENT: 内容广告等于空")
            return false
        }
        return try {
            // Same gate and results as showNativeNotificationAd, with the provider looked up by
            // type.
            val adShower = adsShowUtilMap[adsType]
            if (adShower != null) {
                adShower.showNativeNotificationAd(activity, callBack)
            } else {
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            logMessage("showNativeNotificationAd  error: " + (e.message ?: ""))
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun showAllScreenAd(activity: FragmentActivity, callBack: AllScreenListener, vararg serverSideVerificationOptions: Any?): Any? {
        // Every blocked or failed path calls onAdClose instead of onAdError, so the listener sees
        // such a failure as a close. The result is false or null, and on success the provider's
        // showAllScreen result, which has type Unit.
        if (!shouldShowAds(KEY_SHOW_ALL_SCREEN)) {
            logMessage("showAllScreen: 在线开关配置关闭")
            callBack.onAdClose()
            return false
        }
        return try {
            if (currentAdsShowUtil != null) {
                currentAdsShowUtil!!.showAllScreen(activity, callBack, *serverSideVerificationOptions)
            } else {
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                callBack.onAdClose()
                false
            }
        } catch (e: Exception) {
            logMessage("showNativeNotificationAd  error: " + (e.message ?: ""))
            callBack.onAdClose()
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun showAllScreenAdByType(adsType: String, activity: FragmentActivity, callBack: AllScreenListener, vararg serverSideVerificationOptions: Any?): Any? {
        if (!shouldShowAds(KEY_SHOW_ALL_SCREEN)) {
            logMessage("showAllScreen: 在线开关配置关闭")
            callBack.onAdClose()
            return false
        }
        return try {
            // Typed variant; a missing type also ends in onAdClose.
            val adShower = adsShowUtilMap[adsType]
            if (adShower != null) {
                adShower.showAllScreen(activity, callBack, *serverSideVerificationOptions)
            } else {
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                callBack.onAdClose()
                false
            }
        } catch (e: Exception) {
            logMessage("showNativeNotificationAd  error: " + (e.message ?: ""))
            callBack.onAdClose()
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun showFloatAd(activity: FragmentActivity, layout: ViewGroup, callBack: AdCallback? = null, vararg serverSideVerificationOptions: Any?): Boolean {

        // KEY_SHOW_FLOAT has no start or interval values in shouldShowAds, so only the global and
        // float switches decide.
        if (!shouldShowAds(KEY_SHOW_FLOAT)) {
            logMessage("showOSAd: 在线开关配置关闭")
            callBack?.onAdError("----------在线开关配置关闭-----------")
            return false
        }
        logMessage("showOSAd: 在线开关配置打开")
        return try {
            if (currentAdsShowUtil != null) {
                currentAdsShowUtil!!.showFloatAd(activity, layout, callBack, *serverSideVerificationOptions)
            } else {
                callBack?.onAdError("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            callBack?.onAdError("error : " + (e.message ?: ""))
            logMessage("showOSAd  error: " + (e.message ?: ""))
            e.printStackTrace()
            false
        }
    }


    @JvmStatic
    fun showFloatAdByType(adsType: String, activity: FragmentActivity, layout: ViewGroup, callBack: AdCallback? = null, vararg serverSideVerificationOptions: Any?): Boolean {
        if (!shouldShowAds(KEY_SHOW_FLOAT)) {
            logMessage("showOSAd: 在线开关配置关闭")
            callBack?.onAdError("----------在线开关配置关闭-----------")
            return false
        }
        logMessage("showOSAd: 在线开关配置打开")
        return try {
            // Typed variant of showFloatAd. A provider that does not override float ads returns
            // the default false.
            val adShower = adsShowUtilMap[adsType]
            if (adShower != null) {
                adShower.showFloatAd(activity, layout, callBack, *serverSideVerificationOptions)
            } else {
                callBack?.onAdError("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            callBack?.onAdError("error : " + (e.message ?: ""))
            logMessage("showOSAd  error: " + (e.message ?: ""))
            e.printStackTrace()
            false
        }
    }


    @JvmStatic
    fun showFloatAdWithCodeId(activity: FragmentActivity, layout: ViewGroup, codeId: String, callBack: AdCallback? = null, vararg serverSideVerificationOptions: Any?): Boolean {
        if (!shouldShowAds(KEY_SHOW_FLOAT)) {
            logMessage("showOSAd: 在线开关配置关闭")
            callBack?.onAdError("----------在线开关配置关闭-----------")
            return false
        }
        logMessage("showOSAd: 在线开关配置打开")
        return try {
            // Float ad on a given ad slot of the current provider.
            if (currentAdsShowUtil != null) {
                currentAdsShowUtil!!.showFloatAdWithCodeId(activity, layout, codeId, callBack, *serverSideVerificationOptions)
            } else {
                callBack?.onAdError("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            callBack?.onAdError("error : " + (e.message ?: ""))
            logMessage("showOSAd  error: " + (e.message ?: ""))
            e.printStackTrace()
            false
        }
    }


    @JvmStatic
    fun showFloatAdByTypeWithCodeId(
        adsType: String,
        activity: FragmentActivity,
        layout: ViewGroup,
        codeId: String,
        callBack: AdCallback? = null,
        vararg serverSideVerificationOptions: Any?
    ): Boolean {
        if (!shouldShowAds(KEY_SHOW_FLOAT)) {
            logMessage("showOSAd: 在线开关配置关闭")
            callBack?.onAdError("----------在线开关配置关闭-----------")
            return false
        }
        logMessage("showOSAd: 在线开关配置打开")
        return try {
            // Typed lookup with an ad slot; errors go to the optional callback.
            val adShower = adsShowUtilMap[adsType]
            if (adShower != null) {
                adShower.showFloatAdWithCodeId(activity, layout, codeId, callBack, *serverSideVerificationOptions)
            } else {
                callBack?.onAdError("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                logMessage("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            callBack?.onAdError("error : " + (e.message ?: ""))
            logMessage("showOSAd  error: " + (e.message ?: ""))
            e.printStackTrace()
            false
        }
    }


    @JvmStatic
    fun setAdsShowUtil(adsType: String) {
        // A type that is not registered still becomes selectedAdsType but leaves
        // currentAdsShowUtil unchanged. A provider registered later under that name then becomes
        // current. The next remote config load overrides this choice.
        logMessage("setAdsShowUtil选中类型为: $adsType")
        selectedAdsType = adsType
        if (adsType == "") {
            this.currentAdsShowUtil = null
            return
        }
        if (adsShowUtilMap.containsKey(adsType)) {
            currentAdsShowUtil = adsShowUtilMap[adsType]
        }
    }

    fun getAdsShowUtil(adsType: String): BaseAds? {
        return adsShowUtilMap[adsType]
    }

    @JvmStatic
    fun initChannel(context: Context) {
        // Once a channel is set, this only reapplies the remote selection and does not read the
        // meta-data again, so the repeated calls from registerAdsShowUtil are harmless.
        if (channel != null) {
            if (remoteConfig != null) selectAdsShowUtil()
            return
        }
        val appLication = context.applicationContext
        // Reads the UMENG_CHANNEL manifest meta-data entry. A missing entry falls back to the
        // literal umeng, which the table below also maps.
        var channelValue = getMetaData(appLication, "UMENG_CHANNEL")
        if (channelValue == null) {
            logMessage("从META_DATA中获取UMENG_CHANNEL失败")
            channelValue = "umeng"
        }
        logMessage("当前渠道为 $channel")
        // Numeric codes become channel names. For any other value the else branch yields the
        // still-null channel, so the elvis operator keeps the raw meta-data text. Example: a value
        // of abc becomes the channel abc.
        channel = when (channelValue) {
            "1" -> "360"
            "2" -> "qq"
            "3" -> "pp"
            "4" -> "xiaomi"
            "5" -> "flyme"
            "6" -> "oppo"
            "8" -> "huawei"
            "9" -> "baidu"
            "10" -> "91"
            "11" -> "android"
            "12" -> "Google"
            "13" -> "vivo"
            "14" -> "samsung"
            "15" -> "coolapk"
            "16" -> "honor"
            "umeng" -> "qq"
            else -> channel
        } ?: channelValue

        // Reselects the provider when a remote config is already present, for example one read
        // from the cache.
        if (remoteConfig != null) selectAdsShowUtil()
    }

    fun getChannelValue(): String? {
        return channel
    }

    @JvmStatic
    fun setChannelByKey(key: String) {
        // This table folds several codes into one name and differs from initChannel's table;
        // unknown keys are kept as given. Unlike initChannel, it overwrites a channel that is
        // already set.
        channel = when (key) {
            "8" -> "huawei"
            "9", "1", "3", "10", "11" -> "umeng"
            "2" -> "qq"
            "4" -> "xiaomi"
            "5" -> "flyme"
            "6" -> "oppo"
            "12" -> "google"
            "13" -> "vivo"
            "14" -> "samsung"
            "15" -> "coolapk"
            "16" -> "honor"
            else -> key
        }

        if (remoteConfig != null) selectAdsShowUtil()
        logMessage("setChannel(key :String)  当前渠道为 $channel")
    }

    /**
     * The steps run in order: cache the raw text, parse it, then reselect the provider, so the
     * next show call uses the provider that the config names. The text is cached before any parse
     * result is checked.
     */
    private fun loadRemoteConfig(data: String) {
        saveRemoteConfigCache(data)
        this.remoteConfig = AdsConfigParser.parseConfig(data)
        logMessage("loadRemoteConfig:bean返回值+1==> ${this.remoteConfig}")
        selectAdsShowUtil()
    }

    /**
     * Without a remote config every format is blocked. Otherwise both the global showAds flag and
     * the format's own flag must be true before the launch rules apply. A start number of 0 or
     * less allows every launch, and launches before the start number are blocked. The start launch
     * itself passes, and so does every later launch when the interval is not positive. With a
     * positive interval, a later launch passes once at least that many launches have gone by since
     * the last shown one.
     */
    private fun shouldShowAds(key: String): Boolean {
        val context = this.remoteConfig
        if (context == null) return false
        val lastNumKey = "last_${key}openNum"
        var lastShowNum = 0
        var startNum = 0
        var interval = 0
        var enabled = false

        when (key) {
            KEY_SHOW_OS -> {
                lastShowNum = this.lastOsOpenNum
                startNum = context.osOpenStartNum
                interval = context.osOpenIntervalNum
                enabled = context.showOs
            }
            KEY_SHOW_BANNER -> {
                lastShowNum = this.lastBannerOpenNum
                startNum = context.bannerOpenStartNum
                interval = context.bannerOpenIntervalNum
                enabled = context.showBanner
            }
            KEY_SHOW_INTERSTITIAL -> {
                lastShowNum = this.lastInterstitialOpenNum
                startNum = context.interstitialOpenStartNum
                interval = context.interstitialOpenIntervalNum
                enabled = context.showInterstitial
            }
            KEY_SHOW_REWARD -> {
                lastShowNum = this.lastRewardOpenNum
                startNum = context.rewardOpenStartNum
                interval = context.rewardOpenIntervalNum
                enabled = context.showReward
            }
            KEY_SHOW_INFO_FLOW -> {
                lastShowNum = this.lastInfoFlowOpenNum
                startNum = context.infoFlowOpenStartNum
                interval = context.infoFlowOpenIntervalNum
                enabled = context.showInfoFlow
            }
            KEY_SHOW_ALL_SCREEN -> {
                lastShowNum = this.lastAllScreenOpenNum
                startNum = context.allScreenOpenStartNum
                interval = context.allScreenOpenIntervalNum
                enabled = context.showAllScreen
            }
            KEY_SHOW_CONTENT -> {
                lastShowNum = this.lastContentOpenNum
                startNum = context.contentOpenStartNum
                interval = context.contentOpenIntervalNum
                enabled = context.showContent
            }
            // Float leaves start and interval at 0, so the launch rules never block it.
            KEY_SHOW_FLOAT -> {
                enabled = context.showFloat
            }
        }

        logMessage("is show ads: " + context.showAds + "  + " + key + "  " + enabled)
        // Example: start 3, interval 2, last shown at launch 3. Launch 4 gives 4-3-1=0 and launch
        // 5 gives 1, so both are blocked; launch 6 gives 2 and shows, so the format appears every
        // third launch.
        return if (context.showAds && enabled) {
            if (startNum <= 0) {
                true
            } else {
                logMessage("isAdOpen: $key  当前初始化次数为 $initCount  配置的启动次数$startNum")
                if (initCount == startNum) {
                    logMessage("isAdOpen: $key  当前初始化次数为 $initCount  与配置的启动次数$startNum 相同  显示")
                    // Each pass stores this launch's count in MMKV for the next startup. The
                    // in-memory last count is not updated, so repeated calls within one launch
                    // return the same answer.
                    mmkv.encode(lastNumKey, initCount)
                    true
                } else if (initCount > startNum) {
                    if (interval <= 0) {
                        logMessage("isAdOpen: $key  当前间隔为 $interval  直接展示")
                        mmkv.encode(lastNumKey, initCount)
                        true
                    } else if (initCount - lastShowNum - 1 >= interval) {
                        mmkv.encode(lastNumKey, initCount)
                        logMessage("isAdOpen: $key  当前初始化次数为 $initCount 上次显示时的次数为$lastShowNum  >= 配置的间隔显示次数$interval  显示")
                        true
                    } else {
                        logMessage("isAdOpen: $key  当前初始化次数为 $initCount 上次显示时的次数为$lastShowNum <配置的间隔显示次数$interval  不显示")
                        false
                    }
                } else {
                    false
                }
            }
        } else {
            logMessage("showAds为false或者adstype为false")
            false
        }
    }

    /**
     * Unlike setAdsShowUtil, a type that is not registered clears currentAdsShowUtil, so untyped
     * show calls report that no provider is configured until that provider registers;
     * registerAdsShowUtil then picks it up through selectedAdsType. Does nothing while no remote
     * config is available.
     */
    private fun selectAdsShowUtil() {
        val context = this.remoteConfig
        if (context != null) {
            selectedAdsType = context.adsType
            if (selectedAdsType == "") {
                this.currentAdsShowUtil = null
                return
            }
            this.currentAdsShowUtil = if (adsShowUtilMap.containsKey(selectedAdsType)) {
                adsShowUtilMap[selectedAdsType]
            } else {
                null
            }
        }
    }

    /**
     * Does nothing unless debugEnabled is on, and sends text to AdLogUtils only when adLogMode is
     * on as well. stackIndex is raised to 1 for this one call and set back to 0 afterwards.
     */
    @JvmStatic
    fun logMessage(vararg message: String) {
        if (!debugEnabled) return
        if (adLogMode) {
            AdLogUtils.config.stackIndex = 1
            AdLogUtils.debug(TAG, "===========广告商类型" + this.currentAdsShowUtil?.getAdsTypeName() + "========>> ", *message)
            AdLogUtils.config.stackIndex = 0
        } else {
            message.forEach {
                "===========广告商类型" + this.currentAdsShowUtil?.getAdsTypeName() + "========>> $it"
            }
        }
    }

    /** The same log with the text as receiver: "text".logMessage(more). */
    fun String.logMessage(vararg message: String) = AdsUtils.logMessage(this, *message)

    @Deprecated("弃用", ReplaceWith("pullRemoteConfig(context, privacyName, null)", "com.belroro.ads.AdsUtils.pullRemoteConfig"))
    @JvmStatic
    fun pullRemoteConfig(context: Context, privacyName: String?) {
        pullRemoteConfig(context, privacyName, null)
    }

    @JvmStatic
    fun pullRemoteConfig(context: Context, privacyName: String?, version: Int?) {
        // Returns at once. The request runs in GlobalScope on the IO dispatcher, so remoteConfig
        // and currentAdsShowUtil change later on a background thread.
        if (AdsUtils.channel == null) {
            initChannel(context)
        }
        logMessage("当前渠道: " + AdsUtils.channel + "  开始拉取远程配置")
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                pullRemoteConfigCoroutine(privacyName, version)
            }
        }
    }

    /**
     * 拉取远程配置并提供成功/失败回调
     * @param context Context对象
     * @param privacyName 隐私政策名称
     * @param version 版本号
     * @param onSuccess 成功回调函数
     * @param onFailure 失败回调函数
     */
    @JvmStatic
    fun pullRemoteConfig(
        context: Context,
        privacyName: String,
        version: String?,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)?
    ) {
        // onSuccess and onFailure are invoked inside the IO context, not on the main thread.
        if (AdsUtils.channel == null) {
            initChannel(context)
        }
        logMessage("当前渠道: " + AdsUtils.channel + "  开始拉取远程配置")
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                pullRemoteConfigWithCallbacksCoroutine(privacyName, version, onSuccess, onFailure)
            }
        }
    }

    /**
     * 简化版本：直接使用回调函数
     */
    @JvmStatic
    fun pullRemoteConfig(
        context: Context,
        privacyName: String,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)?
    ) {
        // Delegates with a null version, which is handed to the request unchanged.
        pullRemoteConfig(context, privacyName, null, onSuccess, onFailure)
    }

    /**
     * toString turns a null version into the text null here. Unlike the callback variant,
     * exceptions from the post or the parser are not caught in this path. After a config loads,
     * destroy is called on whichever provider the selection has just made current.
     */
    private fun pullRemoteConfigCoroutine(privacyName: String?, version: Int?) {
        val st = MyOkhttp.post(
            "https://privacy.adsvendor.example/advChannelConfig/findJson",
            privacyName,
            channel,
            version.toString()
        )
        logMessage("AdsUtils", "pullRemoteConfig:qwe " + "privacyName:" + privacyName + "  channel:" + channel + " version:" + version + " " + st)
        if (!st.isNullOrBlank()) {
            logMessage("run:pull RemoteConfig success :$st")
            loadRemoteConfig(st)
            currentAdsShowUtil?.destroy()
        } else {
            logMessage("run:pull RemoteConfig error :is null !")
        }
    }

    /**
     * version goes to the request as given, null included.
     */
    private fun pullRemoteConfigWithCallbacksCoroutine(privacyName: String, version: String?, success: (() -> Unit)?, failed: (() -> Unit)?) {
        try {
            val st = MyOkhttp.post(
                "https://privacy.adsvendor.example/advChannelConfig/findJson",
                privacyName, channel, version
            )
            logMessage(
                "AdsUtils",
                "pullRemoteConfig " + "privacyName:" + privacyName + "  channel:" + channel + " version:" + version + " " + st
            )
            // Success fires once the response is handled without throwing, even with a blank body.
            // Failed fires only on an exception.
            if (!st.isNullOrBlank()) {
                logMessage("run:pull RemoteConfig success :$st")
                loadRemoteConfig(st)
            } else {
                logMessage("run:pull RemoteConfig error :is null !")
            }
            success?.invoke()
        } catch (e: Exception) {
            logMessage("拉取失败：e:" + e.message)
            failed?.invoke()
            e.printStackTrace()
        }
    }

    /**
     * Produces a separate MMKV instance with ID ads, apart from the default instance behind mmkv.
     */
    private object AdsMmkvProvider : Function0<MMKV> {
        override fun invoke(): MMKV = MMKV.mmkvWithID("ads")
    }

    @JvmStatic
    fun registerAdsShowUtil(context: Context, config: AdsConfig, adsShowUtil: BaseAds, listener: AdBannerView.BannerDelegate? = null) {
        // The first registration in the process counts a launch. The first provider becomes
        // current, and a later one becomes current only when its name equals selectedAdsType. The
        // provider is initialised before it enters the map, and a remote config, when present,
        // gets the final say through selectAdsShowUtil.
        if (!this.initialized) {
            getInitCount()
            this.initialized = true
        }
        if (currentAdsShowUtil == null) {
            currentAdsShowUtil = adsShowUtil
            selectedAdsType = adsShowUtil.getAdsTypeName()
        }
        if (selectedAdsType == adsShowUtil.getAdsTypeName()) {
            currentAdsShowUtil = adsShowUtil
        }
        initChannel(context)
        adsShowUtil.initWithConfig(context, config)
        adsShowUtilMap[adsShowUtil.getAdsTypeName()] = adsShowUtil
        if (listener != null) bannerListener = listener
        if (remoteConfig != null) selectAdsShowUtil()
    }

    /**
     * Launches recorded so far; 0 before the first registration writes the counter.
     */
    fun getInitCountValue(): Int {
        return this.mmkv.decodeInt("InitializedNum", 0)
    }

    /**
     * Increments the stored launch counter and loads, for every format except float, the launch at
     * which it was last shown. registerAdsShowUtil calls it once per process, and each further
     * call counts another launch. Example: a stored 4 becomes 5, and initCount is 5.
     */
    fun getInitCount() {
        this.mmkv.encode("InitializedNum", this.getInitCountValue() + 1)
        initCount = this.getInitCountValue()
        lastOsOpenNum = this.mmkv.decodeInt("last_${KEY_SHOW_OS}openNum", 0)
        lastBannerOpenNum = this.mmkv.decodeInt("last_${KEY_SHOW_BANNER}openNum", 0)
        lastInterstitialOpenNum = this.mmkv.decodeInt("last_${KEY_SHOW_INTERSTITIAL}openNum", 0)
        lastRewardOpenNum = this.mmkv.decodeInt("last_${KEY_SHOW_REWARD}openNum", 0)
        lastInfoFlowOpenNum = this.mmkv.decodeInt("last_${KEY_SHOW_INFO_FLOW}openNum", 0)
        lastAllScreenOpenNum = this.mmkv.decodeInt("last_${KEY_SHOW_ALL_SCREEN}openNum", 0)
        lastContentOpenNum = this.mmkv.decodeInt("last_${KEY_SHOW_CONTENT}openNum", 0)
    }

    /**
     * Null when caching is off or the cache has already been consulted; otherwise the stored text
     * is parsed once.
     */
    private fun loadRemoteConfigCache(): PullAdsTypeConfig? {
        if (!remoteConfigCacheEnabled) {
            return null
        } else if (!cacheUnread) {
            return null
        }
        cacheUnread = false
        val string = MMKV.defaultMMKV().getString(REMOTE_CONFIG_CACHE_KEY, null)
        logMessage("运程配置cache启用，正在使用缓存：" + string)
        return if (string == null) {
            null
        } else {
            AdsConfigParser.parseConfig(string)
        }
    }

    /**
     * Null text or disabled caching writes nothing, so an earlier cached copy stays.
     */
    private fun saveRemoteConfigCache(config: String?) {
        if (this.remoteConfigCacheEnabled && config != null) {
            logMessage("运程配置cache启用，正在保存缓存：" + config)
            MMKV.defaultMMKV().putString(REMOTE_CONFIG_CACHE_KEY, config)
        }
    }

    /**
     * Sets the value as given, with no code mapping and no provider reselection. Setting null
     * makes the next pullRemoteConfig run initChannel again.
     */
    fun setChannel(channel: String?) {
        this.channel = channel
    }

    /**
     * Returns the meta-data value as a string, or null when the key is missing or the package lookup
     * or the read throws.
     */
    fun getMetaData(context: Context, metaDataName: String): String? {
        val manager: PackageManager = context.getPackageManager()
        val packageName: String = context.getPackageName()

        try {
            val applicationInfo = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            // An app without meta-data has a null bundle; the resulting exception lands in the
            // generic catch and the method returns null.
            val value = applicationInfo.metaData[metaDataName] as Any?
            return value?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Contract each provider implements. Members with bodies are optional: native express and
     * float ads return false, all-screen and destroy do nothing, and requestInteraction wraps the
     * provider in an AdLauncher.
     */
    interface AdsShowUtil {
        fun init(context: Context)

        fun showBannerWithoutConfig(activity: FragmentActivity, mExpressContainer: FrameLayout, listener: BannerListener?)

        fun showBanner(activity: FragmentActivity, mExpressContainer: FrameLayout, config: AdsBannerConfig, listener: BannerListener?)

        fun showRewardedAds(activity: FragmentActivity, callBack: RewardedAdListener, vararg serverSideVerificationOptions: Any?): Boolean

        fun showRewardedAdsWithCodeId(activity: FragmentActivity, codeId: String, callBack: RewardedAdListener, vararg serverSideVerificationOptions: Any?): Boolean

        fun requestInteraction(context: Context, codeId: String?): AdTask? {
            return AdLauncher(this, codeId)
        }

        fun showInteraction(activity: FragmentActivity, adContainer: InterstitialContainer?, callBack: AdCallback?, vararg serverSideVerificationOptions: Any?): Boolean

        fun showInteractionWithCodeId(activity: FragmentActivity, adContainer: InterstitialContainer?, codeId: String, callBack: AdCallback?, vararg serverSideVerificationOptions: Any?): Boolean

        fun showNativeExpressAd(activity: FragmentActivity, mExpressContainer: FrameLayout, callBack: ExpressAdListener?, vararg serverSideVerificationOptions: Any?): Boolean {
            return false
        }

        fun showOSAd(activity: FragmentActivity, time: Int, callBack: OsAdListener, vararg serverSideVerificationOptions: Any?): Boolean

        fun showOSAdWithCodeId(activity: FragmentActivity, time: Int, codeId: String, callBack: OsAdListener, vararg serverSideVerificationOptions: Any?): Boolean

        fun showNativeNotificationAd(activity: FragmentActivity, callBack: NotificationAdListener): Any

        fun showAllScreen(activity: FragmentActivity, callBack: AllScreenListener, vararg serverSideVerificationOptions: Any?) {
        }

        fun showFloatAdWithCodeId(activity: FragmentActivity, layout: ViewGroup, codeId: String, callBack: AdCallback?, vararg serverSideVerificationOptions: Any?): Boolean {
            return false
        }

        fun showFloatAd(activity: FragmentActivity, layout: ViewGroup, callBack: AdCallback?, vararg serverSideVerificationOptions: Any?): Boolean {
            return false
        }

        fun destroy() {
        }
    }

    /**
     * Adds provider identity, capability flags and a one-shot init signal to the contract.
     * Subclasses call notifyInitSuccess or notifyInitFailed when their SDK finishes. Callers read
     * the result through awaitInitState, awaitSdkInitialized or observeInitState.
     */
    abstract class BaseAds: AdsShowUtil {
        open fun getInitTimeout() = -1

        open fun isAutoInit() = false

        /**
         * Holds an InitState value: 0 until notified, then 1 or -1 from then on. Once it is
         * non-zero, waiters return at once.
         */
        private var initState: Int = 0
        /**
         * Created by the first waiter, shared by later ones, and cleared after the state is
         * delivered.
         */
        private var initStateLiveData: MutableLiveData<Int>? = null
        private var initStateFlow: CompletableDeferred<Int>? = null
        /**
         * Set by initWithConfig; reading it earlier throws.
         */
        lateinit var adsConfig: AdsConfig

        val name: String = "BaseAds"

        abstract fun getAdsTypeName(): String
        abstract fun isSupported(): Boolean
        abstract fun isLoaded(): Boolean

        /**
         * Subclasses that call the notify methods return true here. Otherwise awaitInitState and
         * observeInitState answer -2 at once.
         */
        open fun isInitSupported() = false

        fun notifyInitSuccess() = this.notifyInitState(1)

        fun notifyInitFailed() = this.notifyInitState(-1)

        /**
         * Calls made off the main thread repost themselves to Dispatchers.Main, so the state, the
         * deferred and the LiveData are only changed there. A second notification still updates
         * initState but finds no waiters, because both holders are cleared below.
         */
        private fun notifyInitState(state: Int) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                GlobalScope.launch(Dispatchers.Main) { notifyInitState(state) }
                return
            }
            this.initState = state
            initStateFlow?.complete(state)
            initStateLiveData?.value = state
            this.initStateFlow = null
            this.initStateLiveData = null
        }

        @Suggest(suggest = "返回状态不为成功不代表skd初始化失败，有可以是-2,代表没有实现sdk初始状态监听")
        open suspend fun awaitInitState(timeout: Long): Int {
            // Returns -2 when unsupported and the stored state when already known. Otherwise it
            // waits up to timeout milliseconds and returns -3 on timeout. The timeout cancels only
            // this await, not the shared deferred, so other waiters are unaffected.
            if (!this.isInitSupported()) return -2
            if (this.initState != 0) return this.initState
            val result = withTimeoutOrNull(timeout) {
                val deferred = initStateFlow ?: CompletableDeferred<Int>()
                initStateFlow = deferred
                deferred.await()
            }
            return result ?: -3
        }

        open suspend fun awaitSdkInitialized(timeout: Long): Int {
            // Unlike awaitInitState, this skips the isInitSupported check and throws
            // TimeoutCancellationException instead of returning -3. The deferred is fetched on the
            // main thread, where notifyInitState completes it.
            return withTimeout(timeout) {
                // The deferred is created and stored on the main thread
                val deferred = withContext(Dispatchers.Main) {
                    if (initState != 0) return@withContext CompletableDeferred(initState)
                    val current = initStateFlow ?: CompletableDeferred()
                    initStateFlow = current
                    current
                }
                deferred.await()
            }
        }

        open fun observeInitState(owner: LifecycleOwner, observer: Observer<Int>) {
            // Delivers -2 or an already known state synchronously. Otherwise it attaches a
            // self-removing observer to a shared LiveData that notifyInitState later sets. It must
            // run on the main thread, as LiveData.observe requires.
            if (!isInitSupported()) return observer.onChanged(-2)
            val state = this.initState
            if (state != 0) return observer.onChanged(state)
            val liveData = this.initStateLiveData ?: MutableLiveData()
            liveData.observe(owner, SdkInitObserver(observer, liveData, this))
            this.initStateLiveData = liveData
        }

        abstract fun isNativeAd(): Boolean

        open fun isPreloadEnabled() = false

        abstract fun isFullScreen(): Boolean

        abstract fun canShow(): Boolean

        override fun init(context: Context) {
            // Only logs when adsConfig is missing; subclasses extend it. Calling it directly,
            // instead of through initWithConfig, leaves the config unset.
            if (!this::adsConfig.isInitialized) {
                AdsUtils.logMessage("-------------请先设置AdsConfig")
            }
        }

        fun initWithConfig(context: Context, config: AdsConfig) {
            // adsConfig is assigned before init runs, so overrides of init can read it.
            this.adsConfig = config
            AdsUtils.logMessage("-------------adsConfig:$config")
            init(context)
        }

        fun isBlankString(s: String?) = s.isNullOrBlank()

        /**
         * Unsubscribes itself after 1 or -1 and clears the holder, so each observer hears at most
         * one final state.
         */
        private class SdkInitObserver(private val observer: Observer<Int>, private val liveData: MutableLiveData<Int>, private val baseAds: BaseAds) : Observer<Int> {
            override fun onChanged(value: Int) {
                observer.onChanged(value)
                if (value == 1 || value == -1) {
                    liveData.removeObserver(this)
                    baseAds.initStateLiveData = null
                }
            }
        }

        /**
         * Source-only marker whose companion holds mode numbers; it adds no runtime checks.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class AdsMode {
            companion object {
                const val MODE_FIRST = 1
                const val MODE_SECOND = 2
                const val MODE_THIRD = 3
            }
        }

        /**
         * Type-name constants. NONE is the empty name that setAdsShowUtil and selectAdsShowUtil
         * treat as no provider.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class AdsType {
            companion object {
                const val NONE = ""
                const val TT_ADS = "TT_ADS"
                const val HW_ADS = "HW_ADS"
                const val GOOGLE_ADS = "GOOGLE_ADS"
                const val XIAOMI_ADS = "XIAOMI_ADS"
                const val OPPO_ADS = "OPPO_ADS"
                const val VIVO_ADS = "VIVO_ADS"
                const val ADHUB_ADS = "ADHUB_ADS"
                const val VUNGLE_ADS = "VUNGLE_ADS"
                const val XY_ADS = "XY_ADS"
                const val AB_ADS = "AB_ADS"
                const val FS_ADS = "FS_ADS"
                const val TUIA_ADS = "TUIA_ADS"
                const val GOOGLE_AD_MANAGER = "GOOGLE_AD_MANAGER"
                const val GROMORE_ADS = "GroMore_ADS"
                const val ROULAX_ADS = "ROULAX_ADS"
                const val GOOGLE_MAX_ADS = "GOOGLE_MAX_ADS"
                const val BEIZI_ADS = "BEIZI_ADS"
                const val TOPON_ADS = "TOPON_ADS"
                const val TOPON_OVERSEAS_ADS = "TOPON_OVERSEAS_ADS"
            }
        }

        /**
         * Codes used by the init-state methods. 1 and -1 come from the notify methods; -2 and -3
         * are produced by the waiting methods themselves.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class InitState {
            companion object {
                const val NOT_INIT = 0
                const val SUCCESS = 1
                const val FAILED = -1
                const val NOT_SUPPORTED = -2
                const val TIMEOUT = -3
            }
        }
    }

    /**
     * Passed to RewardedAdListener.onCloseConfirm.
     */
    interface ConfirmCallback {
        fun onConfirm()
        fun cancel()
    }

    interface PrivacyHandler {
        fun onRequestConfirm(callback: ConfirmCallback)
        fun onFailed(vararg message: Any?)
    }

    /**
     * Every callback has an empty default, so implementers override only what they need.
     */
    interface OsAdListener {
        /** The splash ad has loaded and is about to show. */
        fun onAdReward() {}
        fun onAdSkip() {}
        fun onAdClick() {}
        fun onAdDismiss() {}
        fun onAdShow() {}
        fun onAdError(vararg message: Any?) {}
    }


    interface BannerListener {
        fun onAdReady(){
        }

        fun onAdClick(){
        }

        fun onAdClose(){
        }

        fun onAdShow(){
        }
        fun onAdError(vararg message: Any?){}
    }

    interface ExpressAdListener {
        fun onAdClose() {}
        fun onAdClick() {}
        fun onAdLoaded() {}
        fun onAdShow() {}
        fun onAdError(vararg message: Any?) {}
    }

    /**
     * Unlike most listeners here, every method is abstract, and AdsUtils never calls it on blocked
     * or unconfigured requests.
     */
    interface NotificationAdListener {
        fun onAdClose()
        fun onAdClick()
        fun onAdShow()
        fun onAdResult(code: Int)
    }
    /**
     * All abstract. AdsUtils reports each blocked or failed all-screen request through onAdClose.
     */
    interface AllScreenListener {
        fun onAdShow()
        fun onAdError(total: Int, currentNum: String?)
        fun onAdClose()
        fun onAdClick()
        fun onAdSkip()
    }


    interface RewardedAdListener {
        /** The ad has loaded; it shows next unless onCloseConfirm holds it back. */
        fun onAdComplete() {}
        fun onVideoComplete() {}
        fun onAdClick() {}
        fun onAdClose() {}
        fun onAdShow() {}
        fun onAdSkip() {}

        fun onAdShowError(vararg error: Any?) {}

        fun onRewardVerify(vararg parameters: Any?) {}

        fun onAdError(vararg error: Any?) {}

        /**
         * The default false leaves the close unconfirmed by the listener.
         */
        fun onCloseConfirm(process: ConfirmCallback): Boolean {
            return false
        }
    }

    /**
     * Used by interstitial and float ads. showInterstitialAdByCid wraps it to count closes per ad
     * point.
     */
    interface AdCallback {
        fun onAdShow() {}
        fun onAdClick() {}
        fun onAdClose() {}
        fun onAdLoaded() {}
        fun onAdError(vararg message: Any?) {}
    }
}
