package unnamed

/**
 * One banner slot: its code id and the size class the ad type maps to a banner size.
 */
data class AdsBannerConfig(var codeId: String? = null, var sizeType: Int = 0)
