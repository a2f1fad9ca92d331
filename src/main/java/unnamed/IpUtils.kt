package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import java.lang.reflect.Method
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration
import java.util.regex.Matcher
import java.util.regex.Pattern

object IpUtils {
    // IPv4地址正则表达式
    const val IP_ADDRESS_PATTERN = "^((25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)$"
    @JvmField
    val ipAddressRegex: Pattern = Pattern.compile(IP_ADDRESS_PATTERN)


    fun getNetworkPrefix(ipAddress: String): String? {
        val parts = ipAddress.split(".")
        if (parts.size == 4) {
            return parts.subList(0, 3).joinToString(".")
        }
        return null
    }


    fun getLocalIpAddress(): String? {
        try {
            val interfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                if (networkInterface.isUp) {
                    // Only interfaces whose names start with "ap" or "wlan" are searched, and the
                    // first matching up interface in enumeration order wins.
                    if (networkInterface.name.startsWith("ap") || networkInterface.name.startsWith("wlan")
                    ) {
                        val inetAddresses: Enumeration<InetAddress> =
                            networkInterface.getInetAddresses()
                        while (inetAddresses.hasMoreElements()) {
                            val inetAddress = inetAddresses.nextElement()
                            // A 4-byte address is IPv4, so the first non-loopback IPv4 address is
                            // returned. The method returns null if none is found or if enumeration
                            // throws.
                            if (!inetAddress.isLoopbackAddress && inetAddress.getAddress().size == 4
                            ) {
                                return inetAddress.getHostAddress()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun extractHost(urlString: String): String? {
        // 找到"http://"后面直到":"之前的部分
        val start: Int = urlString.indexOf("http://")
        if (start != -1) {
            val hostWithProtocol: String = urlString.substring(start + "http://".length)
            val end: Int = hostWithProtocol.indexOf(":")
            if (end != -1) {
                return hostWithProtocol.substring(0, end)
            }
        }
        return null
    }
    /**
     * 判断字符串是否是一个IP地址
     *
     * @param ipAddress 要检查的字符串
     * @return 如果是IP地址返回true，否则返回false
     */
    fun isIpAddress(ipAddress: String): Boolean {
        // The whole string must match, with each octet limited to 0–255.
        val matcher: Matcher = ipAddressRegex.matcher(ipAddress)
        return matcher.matches()
    }

    /**
     * 判断字符串是否是"http://IP:端口"形式的地址
     *
     * @param ipAddress 要检查的字符串
     * @return 如果匹配返回true，否则返回false
     */
    fun isHttpIpUrl(ipAddress: String): Boolean {
        // The octets are 1–3 digits with no 0–255 range check, a port of 1–5 digits is required,
        // and no path may follow.
        val regex = "^http://(?:[0-9]{1,3}\\.){3}[0-9]{1,3}:[0-9]{1,5}?\$"

        // 创建Pattern对象
        val pattern: Pattern = Pattern.compile(regex)
        // 创建匹配器
        val matcher: Matcher = pattern.matcher(ipAddress)

        // 如果匹配成功
        return matcher.matches()

    }

    /**
     * 判断当前活动网络是否通过WiFi传输
     */
     fun isMobileDataConnected(context: Context): Boolean {
         val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
         val nw = cm.activeNetwork
         val actNw = cm.getNetworkCapabilities(nw)
         // Returns true only when the active network has capabilities that include Wi-Fi
         // transport. No active network or no capabilities gives false.
         return actNw != null && actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * 判断热点是否打开
     */
    @SuppressLint("WrongConstant")
    fun isHotspotEnabled(context: Context): Boolean {
        return try {
            val wifiManager = context.applicationContext
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager
            // The hidden isWifiApEnabled method is reached by reflection, and any failure in the
            // lookup or call yields false.
            val method: Method = wifiManager.javaClass.getDeclaredMethod("isWifiApEnabled")

            method.setAccessible(true)
            method.invoke(wifiManager) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
