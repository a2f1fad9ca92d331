/*
 * Keeps ad-display counters and per-feature trial counts in MMKV stores, and fills them from two
 * remote JSON configs fetched with OkHttp. init either fetches the ad config, until one response
 * has been applied, or lowers the four ad counters by one, and then always fetches the trial
 * config. Both fetches are asynchronous, and their callbacks write through the same MMKV-backed
 * properties that the getters read, so values read right after init may still be defaults. The
 * trial callback can also post a sticky UpdateMessageEventBean on EventBus when the installed
 * version code is below the required one.
 */
package com.quavivo.app.oss

import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.quavivo.app.App
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import unnamed.ChannelUtils
import unnamed.ServerAddress
import java.io.IOException

class TrailTimesAdUtils {
    companion object {

        var TAG = "TrailTimesAdUtils"

        /**
         * Each read of these getters calls MMKV.mmkvWithID, so MMKV must be initialised before any
         * property here is used.
         */
        val adControlMMKV: MMKV
            get() = MMKV.mmkvWithID("AdControl")
        val trailTimesMMKV: MMKV
            get() = MMKV.mmkvWithID("TrailTimes")
        val updateControlMMKV: MMKV
            get() = MMKV.mmkvWithID("UpdateControl")

        private val appIdOSS = "YOUR_OSS_APP_ID"

        val SAVECOUNT = "saveCountSave"

        /**
         * Each ad counter reads 1 until the ad config stores a value, and init then subtracts one
         * per call with no floor: a stored 3 becomes 2, 1, 0, -1.
         */
        var OSStartUpTimes: Int
            get() = adControlMMKV.decodeInt("OSStartUpTimes", 1)
            set(time) = adControlMMKV.encode("OSStartUpTimes", time)

        var bannerStartUpTimes: Int
            get() = adControlMMKV.decodeInt("BannerStartUpTimes", 1)
            set(time) = adControlMMKV.encode("BannerStartUpTimes", time)

        var interactionStartUpTimes: Int
            get() = adControlMMKV.decodeInt("InteractionStartUpTimes", 1)
            set(time) = adControlMMKV.encode("InteractionStartUpTimes", time)

        var flowStartUpTimes: Int
            get() = adControlMMKV.decodeInt("FlowStartUpTimes", 1)
            set(time) = adControlMMKV.encode("FlowStartUpTimes", time)

        var haveTry: Boolean
            get() = trailTimesMMKV.decodeBool("HaveTry", false)
            set(time) = trailTimesMMKV.encode("HaveTry", time)

        /**
         * Set by the first applied ad-config response, and it decides whether init fetches the
         * config or decrements the counters.
         */
        var haveLoadAd: Boolean
            get() = adControlMMKV.decodeBool("HaveLoadAd", false)
            set(time) = adControlMMKV.encode("HaveLoadAd", time)

        var forceUpdate: Boolean
            get() = updateControlMMKV.decodeBool("ForceUpdate", false)
            set(haveUpdate) = updateControlMMKV.encode("ForceUpdate", haveUpdate)

        /**
         * Until haveLoadAd is true, every call requests the ad config again and leaves the
         * counters alone. After that, each call only lowers them.
         */
        fun init() {
            if (!haveLoadAd) {
                initAdControl(appIdOSS)
            } else {
                bannerStartUpTimes -= 1
                interactionStartUpTimes -= 1
                OSStartUpTimes -= 1
                flowStartUpTimes -= 1
            }
            initTraTimes(appIdOSS)
        }

        fun initAD() {
            if (!haveLoadAd) initAdControl(appIdOSS)
        }

        fun setFunctionTrailTimes(key: String, times: Int) {
            trailTimesMMKV.encode(key, times)
        }

        /**
         * This is a read-modify-write with no lower bound: a key never set reads 3, so the first
         * call stores 2.
         */
        fun setFunctionTrailTimesDeclineOne(key: String) {
            trailTimesMMKV.encode(key, getFunctionTrailTimes(key) - 1)
        }

        /**
         * Unset keys read 3, so getFunctionTrailTimesBoolean stays true until a key has been
         * lowered to 0 or set below 1.
         */
        fun getFunctionTrailTimes(key: String): Int {
            return trailTimesMMKV.decodeInt(key, 3)
        }

        fun getFunctionTrailTimesBoolean(key: String): Boolean {
            return getFunctionTrailTimes(key) > 0
        }

        private fun initTraTimes(appId: String) {

            val url = ServerAddress.of("https://config.storage.example/$appId.json")
            val client = OkHttpClient()
            val request = Request.Builder()
                .url(url)
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.d(TAG, "try-onFailure=>" + e.message)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // body!! throws if the response has no body, and string() reads the whole body
                    // into memory.
                    val jsonData: String = response.body!!.string()
                    val trailData = Gson().fromJson(jsonData, TrailTimes::class.java).controls
                    Log.d(TAG, "try-onResponse=>" + trailData.freeTrailTimes)
                    // The remote count is written only while haveTry is false. Because haveTry
                    // becomes true after any parsed response, later responses never overwrite a
                    // count that has since been lowered locally.
                    if (trailData.updateTrail && !haveTry) {
                        setFunctionTrailTimes(SAVECOUNT, trailData.freeTrailTimes.saveCountSave)
                    }
                    haveTry = true
                    Log.d(TAG, "saveCount=>" + getFunctionTrailTimes("saveCount"))
                    // An update is needed when the installed version is below the one required for this channel
                    val forceUpdate: Boolean =
                        if (trailData.forceUpdate) {
                            // The required version is a string parsed with toInt, picked by locale
                            // and then channel. For example, installed 40 against "42" gives true,
                            // and against "40" gives false.
                            val versionCode = AppUtils.getAppVersionCode()
                            if (App.isChineseLocale()) {
                                if (ChannelUtils.isHuawei()) {
                                    versionCode < trailData.updateInformation.versionCode_huawei.toInt()
                                } else {
                                    versionCode < trailData.updateInformation.versionCode_umeng.toInt()
                                }
                            } else {
                                versionCode < trailData.updateInformation.versionCode_google.toInt()
                            }
                        } else {
                            false
                        }
                    if (forceUpdate) {
                        Log.d(TAG, "forceUpdate=>" + trailData.forceUpdate)
                        // A sticky post keeps the event on EventBus, so subscribers that register
                        // after this background callback still receive it.
                        EventBus.getDefault().postSticky(
                            UpdateMessageEventBean(
                                trailData.updateInformation.versionCode_huawei,
                                trailData.updateInformation.versionName,
                                trailData.updateInformation.msgOfUpdate,
                                trailData.updateInformation.size
                            )
                        )
                    }
                }
            })
        }

        private fun initAdControl(appId: String) {
            val url = ServerAddress.of("https://config.storage.example/ad/$appId.json")
            val client = OkHttpClient()
            val request = Request.Builder()
                .url(url)
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.d(TAG, "try-onFailure=>" + e.message)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    val jsonData: String = response.body!!.string()
                    // The entries are read by position: index 0 feeds OSStartUpTimes, 1 banner, 2
                    // interaction and 3 flow, so the list needs at least four entries or indexing
                    // throws.
                    val adData = Gson().fromJson(jsonData, AdControl::class.java).data
                    // Rechecking the flag means that only the first response to arrive writes the
                    // counters, even when both init and initAD have queued requests.
                    if (!haveLoadAd) {
                        OSStartUpTimes = adData[0].minStartUpAd
                        bannerStartUpTimes = adData[1].minStartUpAd
                        interactionStartUpTimes = adData[2].minStartUpAd
                        flowStartUpTimes = adData[3].minStartUpAd
                    }
                    haveLoadAd = true
                    Log.d(TAG, "ad-onResponse=>" + adData)
                    Log.d(TAG, "getOSStartUpTimes=>" + OSStartUpTimes)
                    Log.d(TAG, "getBannerStartUpTimes=>" + bannerStartUpTimes)
                    Log.d(TAG, "getInteractionStartUpTimes=>" + interactionStartUpTimes)
                    Log.d(TAG, "getFlowStartUpTimes=>" + flowStartUpTimes)
                }
            })
        }
    }

}
