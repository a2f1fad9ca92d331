package unnamed

/**
 * The parsed interstitialAdsConfig of the remote config; only its "main" rule is read.
 */
class AdsRuleHolder {
    var mainRule: InterstitialRule? = null
}
