package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The one setting that moves the app's servers: the system property quavivo.server, a base such
 * as http://127.0.0.1:8080, replaces the scheme, host and port of every server address the app
 * calls. Unset, each address stays as written. Phones on the LAN, addressed by their IP, are no
 * servers of the app and stay as they are.
 */
object ServerAddress {
    @JvmStatic
    fun of(url: String): String {
        val server = System.getProperty("quavivo.server")?.toHttpUrlOrNull() ?: return url
        if (IpUtils.isIpAddress(url.toHttpUrl().host)) return url
        return url.toHttpUrl().newBuilder().scheme(server.scheme).host(server.host).port(server.port).build().toString()
    }
}
