package unnamed

/**
 * Extra settings of one interstitial request, passed by AdsUtils unchanged to the ad type. The
 * facade reads nothing from it.
 */
open class InterstitialContainer
