package unnamed

/**
 * Whether this build shows ads at all: ads belong to the non-Google channels only.
 */
object AdSwitch {
    @JvmStatic
    fun isShowAd(): Boolean = !ChannelUtils.isGoogle()
}
