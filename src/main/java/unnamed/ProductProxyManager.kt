package unnamed

import com.ralbenex.accountservices.proxy.ProductProxy

/**
 * The product proxies that AccountConfig.init2 loaded, in load order.
 */
object ProductProxyManager {

    private val proxies = mutableListOf<ProductProxy>()

    /** A proxy loaded again (init2 runs once per start) takes the place of the one with its id. */
    fun addProxy(proxy: ProductProxy) {
        proxies.removeAll { it.getProxyId() == proxy.getProxyId() }
        proxies.add(proxy)
    }

    fun getProxies(): List<ProductProxy> = proxies
}
