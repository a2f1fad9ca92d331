package com.belroro.ads

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import unnamed.MyOkhttp

/**
 * 广告工具类
 */
object AdsUtils {

    open class BaseAds {
        private var initStateFlow: CompletableDeferred<Int>? = null
        private var initStateLiveData: MutableLiveData<Int>? = null
        open suspend fun awaitSdkInitialized(timeout: Long): Int {
            // The timeout covers both the hop to the main thread and the wait, and throws if
            // neither the deferred completes nor the time runs out first.
            return withTimeout(timeout) {
                // The deferred is created and stored on the main thread
                val deferred = withContext(Dispatchers.Main) {
                    // Created once and kept, so every caller waits on the same deferred and one
                    // completion releases all of them.
                    val current = initStateFlow ?: CompletableDeferred()
                    initStateFlow = current
                    current
                }
                deferred.await()
            }
        }
        private class SdkInitObserver(private val observer: Observer<Int>, private val liveData: MutableLiveData<Int>, private val baseAds: BaseAds) : Observer<Int> {
            /**
             * The wrapped observer always sees the value first, including the final one that
             * detaches it.
             */
            override fun onChanged(value: Int?) {
                observer.onChanged(value)
                // Only 1 and -1 are final states. They unregister this wrapper and drop the stored
                // LiveData; any other value is passed on and observation continues.
                if (value == 1 || value == -1) {
                    liveData.removeObserver(this)
                    baseAds.initStateLiveData = null
                }
            }
        }
    }

    private fun pullRemoteConfigCoroutine(privacyName: String, version: Int?) {
        // A null version is sent as the text "null", because Int?.toString() returns that.
        val st = MyOkhttp.post2(
            "https://privacy.adsvendor.example/advChannelConfig/findJson",
            privacyName,
            channel,
            version.toString()
        )
        logMessage("AdsUtils", "pullRemoteConfig:qwe " + "privacyName:" + privacyName + "  channel:" + channel + " version:" + version + " " + st)
        // A blank or null body leaves the loaded config untouched. Otherwise the new config is
        // loaded first, and only then is the current show util destroyed.
        if (!st.isNullOrBlank()) {
            logMessage("run:pull RemoteConfig success :$st")
            loadRemoteConfig(st)
            currentAdsShowUtil?.destroy()
        } else {
            logMessage("run:pull RemoteConfig error :is null !")
        }
    }

    private fun pullRemoteConfigWithCallbacksCoroutine(privacyName: String, version: String, success: (() -> Unit)?, failed: (() -> Unit)?) {
        try {
            val st = MyOkhttp.post2(
                "https://privacy.adsvendor.example/advChannelConfig/findJson",
                privacyName, channel, version
            )
            logMessage(
                "AdsUtils",
                "pullRemoteConfig " + "privacyName:" + privacyName + "  channel:" + channel + " version:" + version + " " + st
            )
            // Success fires whenever the request returns without throwing, even with a blank body.
            // Failed fires only on an exception.
            success?.invoke()
            if (!st.isNullOrBlank()) {
                logMessage("run:pull RemoteConfig success :$st")
                loadRemoteConfig(st)
            } else {
                logMessage("run:pull RemoteConfig error :is null !")
            }
        } catch (e: Exception) {
            logMessage("拉取失败：e:" + e.message)
            failed?.invoke()
            e.printStackTrace()
        }
    }

    private object AdsMmkvProvider : Function0<MMKV> {
        override fun invoke(): MMKV = MMKV.mmkvWithID("ads")
    }

}
