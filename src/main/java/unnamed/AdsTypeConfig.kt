/*
 * Mutable data holder with one string per listed ad provider, each empty by default, plus a
 * nullable interstitial AdsRuleHolder and a nullable companion string; being a data class, it
 * compares by value and supports copy.
 */
package unnamed

data class AdsTypeConfig(var xiaomi : String = "",
                         var oppo : String = "",
                         var hw : String = "",
                         var vivo : String = "",
                         var flyme : String = "",
                         var umeng : String = "",
                         var qq : String = "",
                         var baidu : String = "",
                         var google : String = "",
                        var interstitialAdsConfig: AdsRuleHolder? =null,
                        var interstitialAdsConfigJsonStr: String? =null
)
