package unnamed

/**
 * The keys of one third-party platform (QQ, WeChat, Xiaomi, Oppo, app key).
 */
interface PlatformKey {
    fun getAppId(): String
    fun getAppSecret(): String
    fun getExtra(): String
    fun getAppKey(): String
}
