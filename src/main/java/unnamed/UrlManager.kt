package unnamed

/**
 * The account server's base URL (ends in "/"), moved by ServerAddress's setting.
 */
object UrlManager {
    private const val BASE_URL = "https://account.appvendor.example/"

    fun getBaseUrl(): String = ServerAddress.of(BASE_URL)
}
