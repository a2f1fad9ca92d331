package unnamed

/**
 * The build's flavour and channel. App sets it once at start, before anything asks which channel
 * runs; until then no channel matches.
 */
object ChannelUtils {

    class BuildConfig(
        val debug: Boolean,
        val applicationId: String,
        val buildType: String,
        val flavor: String,
        val versionCode: Int,
        val versionName: String,
        val region: String,
        val channel: String
    )

    private var buildConfig: BuildConfig? = null

    @JvmStatic
    fun setBuildConfig(config: BuildConfig) {
        buildConfig = config
    }

    @JvmStatic
    fun isGoogle(): Boolean = buildConfig?.channel == "google"

    @JvmStatic
    fun isHuawei(): Boolean = buildConfig?.channel == "huawei"

    @JvmStatic
    fun isXiaomi(): Boolean = buildConfig?.channel == "xiaomi"

    @JvmStatic
    fun isUmeng(): Boolean = buildConfig?.channel == "umeng"
}
