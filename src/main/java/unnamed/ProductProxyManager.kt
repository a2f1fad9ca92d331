package unnamed

import com.ralbenex.accountservices.proxy.ProductProxy

/**
 * The product proxies that AccountConfig.init2 loaded, in load order.
 */
object ProductProxyManager {

    private val proxies = mutableListOf<ProductProxy>()

    fun addProxy(proxy: ProductProxy) {
        proxies.add(proxy)
    }

    fun getProxies(): List<ProductProxy> = proxies
}
