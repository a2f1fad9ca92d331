/*
 * Turns a remote JSON response into a PullAdsTypeConfig by reading ad settings from its "data"
 * object. Each field goes through readInt, readBoolean or readString, which fall back to the value
 * the new config already holds when a key is absent or has the wrong type. An optional
 * "interstitialAdsConfig" object is kept as raw text. When it has a "main" object, two integers
 * from it are copied into an InterstitialRule held by an AdsRuleHolder. Errors are logged through
 * AdsUtils and swallowed, and only a missing "data" object or a top-level parse failure yields
 * null.
 */
package unnamed

import com.belroro.ads.AdsUtils
import org.json.JSONObject

object AdsConfigParser {
    /**
     * Returns null when the text is not valid JSON, when "data" is absent, or when "data" is not
     * an object. Otherwise it returns a config even if some fields or the interstitial block
     * failed.
     */
    fun parseConfig(json: String): PullAdsTypeConfig? {
        try {
            AdsUtils.logMessage("开始解析json: $json")
            val rootObject = JSONObject(json)
            if (rootObject.has("data")) {
                val adConfigJsonObject = rootObject.getJSONObject("data")
                // The fresh instance supplies every default: each read below passes the field's
                // current value as the fallback, so a missing or mistyped key leaves that field
                // unchanged.
                val pw = PullAdsTypeConfig()
                AdsUtils.logMessage("PullRemoteJson:解析数据json $adConfigJsonObject")

                //解析各种属性
                pw.channelNo = readInt(adConfigJsonObject, "channelNo", pw.channelNo)
                pw.channelName = readString(adConfigJsonObject, "channelName", pw.channelName)
                pw.adsType = readString(adConfigJsonObject, "adsType", pw.adsType)
                pw.showAds = readBoolean(adConfigJsonObject, "showAds", pw.showAds)
                pw.showOs = readBoolean(adConfigJsonObject, "showOs", pw.showOs)
                pw.showBanner = readBoolean(adConfigJsonObject, "showBanner", pw.showBanner)
                pw.showInterstitial = readBoolean(adConfigJsonObject, "showInterstitial", pw.showInterstitial)
                pw.showReward = readBoolean(adConfigJsonObject, "showReward", pw.showReward)
                pw.showInfoFlow = readBoolean(adConfigJsonObject, "showInfoFlow", pw.showInfoFlow)
                pw.showAllScreen = readBoolean(adConfigJsonObject, "showAllScreen", pw.showAllScreen)
                pw.showContent = readBoolean(adConfigJsonObject, "showContent", pw.showContent)
                pw.personalAdsOpen = readBoolean(adConfigJsonObject, "personalAdsOpen", pw.personalAdsOpen)
                pw.shakeAdsOpen = readBoolean(adConfigJsonObject, "shakeAdsOpen", pw.shakeAdsOpen)
                pw.advOpenStartNum = readInt(adConfigJsonObject, "advOpenStartNum", pw.advOpenStartNum)
                pw.advOpenIntervalNum = readInt(adConfigJsonObject, "advOpenIntervalNum", pw.advOpenIntervalNum)
                pw.osOpenStartNum = readInt(adConfigJsonObject, "osOpenStartNum", pw.osOpenStartNum)
                pw.osOpenIntervalNum = readInt(adConfigJsonObject, "osOpenIntervalNum", pw.osOpenIntervalNum)
                pw.bannerOpenStartNum = readInt(adConfigJsonObject, "bannerOpenStartNum", pw.bannerOpenStartNum)
                pw.bannerOpenIntervalNum = readInt(adConfigJsonObject, "bannerOpenIntervalNum", pw.bannerOpenIntervalNum)
                pw.interstitialOpenStartNum = readInt(adConfigJsonObject, "interstitialOpenStartNum", pw.interstitialOpenStartNum)
                pw.interstitialOpenIntervalNum = readInt(adConfigJsonObject, "interstitialOpenIntervalNum", pw.interstitialOpenIntervalNum)
                pw.rewardOpenStartNum = readInt(adConfigJsonObject, "rewardOpenStartNum", pw.rewardOpenStartNum)
                pw.rewardOpenIntervalNum = readInt(adConfigJsonObject, "rewardOpenIntervalNum", pw.rewardOpenIntervalNum)
                pw.infoFlowOpenStartNum = readInt(adConfigJsonObject, "infoFlowOpenStartNum", pw.infoFlowOpenStartNum)
                pw.infoFlowOpenIntervalNum = readInt(adConfigJsonObject, "infoFlowOpenIntervalNum", pw.infoFlowOpenIntervalNum)
                pw.allScreenOpenStartNum = readInt(adConfigJsonObject, "allScreenOpenStartNum", pw.allScreenOpenStartNum)
                pw.allScreenOpenIntervalNum = readInt(adConfigJsonObject, "allScreenOpenIntervalNum", pw.allScreenOpenIntervalNum)
                pw.contentOpenStartNum = readInt(adConfigJsonObject, "contentOpenStartNum", pw.contentOpenStartNum)
                pw.contentOpenIntervalNum = readInt(adConfigJsonObject, "contentOpenIntervalNum", pw.contentOpenIntervalNum)

                //插屏广告配置属性
                if (adConfigJsonObject.has("interstitialAdsConfig")) {
                    // This inner try keeps a malformed interstitial block from discarding the
                    // fields already read above.
                    try {
                        val interstitialAdsConfig = adConfigJsonObject.getJSONObject("interstitialAdsConfig")
                        //保存配置的原始 json 字符串
                        pw.interstitialAdsConfigJsonStr = interstitialAdsConfig.toString()

                        if (interstitialAdsConfig.has("main")) {
                            // The holder and rule are attached before their fields are filled. A
                            // failure on either key below therefore still leaves a rule in place,
                            // with that field at its default.
                            pw.interstitialAdsConfig = AdsRuleHolder()
                            val adsRule = InterstitialRule()
                            pw.interstitialAdsConfig?.mainRule = adsRule

                            // Inside this block getInt is called on the "main" object, not on the
                            // interstitial block.
                            with(interstitialAdsConfig.getJSONObject("main")) {
                                try {
                                    adsRule.loadProgram = getInt("loadProgram")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    AdsUtils.logMessage("json 解析 loadProgram 出错：" + e.message)
                                }

                                try {
                                    adsRule.notLoadAfterSeveralTimesClose = getInt("notLoadAfterSeveralTimesClose")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    AdsUtils.logMessage("json 解析 notLoadAfterSeveralTimesClose 出错：" + e.message)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.logMessage("json 解析 interstitialAdsConfig 出错：" + e.message)
                    }
                } else {
                    AdsUtils.logMessage("json 解析未找到 interstitialAdsConfig 节点")
                }

                return pw
            } else {
                AdsUtils.logMessage("json 解析未找到 adsConfig 节点")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AdsUtils.logMessage("json 解析出错：" + e.message)
        }
        return null
    }

    /**
     * Any key holding a value that org.json cannot read as a boolean returns def and logs the
     * error. The strings "true" and "false" are accepted as well as JSON booleans.
     */
    fun readBoolean(jsonObject: JSONObject, key: String, def: Boolean): Boolean {
        return if (jsonObject.has(key)) {
            try {
                jsonObject.getBoolean(key)
            } catch (e: Exception) {
                e.printStackTrace()
                AdsUtils.logMessage("json 解析 $key 出错：" + e.message)
                def
            }
        } else {
            def
        }
    }

    /**
     * Unlike the boolean and string readers, this one also logs when the key is absent.
     */
    fun readInt(jsonObject: JSONObject, key: String, def: Int): Int {
        return if (jsonObject.has(key)) {
            try {
                jsonObject.getInt(key)
            } catch (e: Exception) {
                e.printStackTrace()
                AdsUtils.logMessage("json 解析 $key 出错：" + e.message)
                def
            }
        } else {
            AdsUtils.logMessage("json 解析未找到 $key 节点")
            def
        }
    }

    /**
     * Non-string values such as numbers are converted to text rather than rejected.
     */
    fun readString(jsonObject: JSONObject, key: String, def: String): String {
        return if (jsonObject.has(key)) {
            try {
                jsonObject.getString(key)
            } catch (e: Exception) {
                e.printStackTrace()
                AdsUtils.logMessage("json 解析 $key 出错：" + e.message)
                def
            }
        } else {
            def
        }
    }
}
