package unnamed

/**
 * Build-wide switches. The remote "rate us" check (HomePgae) runs only on the non-Google channels.
 */
object FeatureFlags {
    @JvmStatic
    fun isRemoteCheckEnabled(): Boolean = !ChannelUtils.isGoogle()
}
