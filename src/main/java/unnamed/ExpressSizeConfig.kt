package unnamed

/**
 * Size, in dp, of an express interstitial: passed in the interstitial slot, it makes the TT ad type
 * load an express interstitial of that size instead of a full-screen video.
 */
class ExpressSizeConfig(private val width: Float, private val height: Float) : InterstitialContainer() {
    fun width(): Float = width

    fun height(): Float = height
}
