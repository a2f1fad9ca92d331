package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralbenex.accountservices.moudle.ProductData

/**
 * The products of the membership page, from the registered product proxies.
 */
class PurchaseViewModel : ViewModel() {

    private val products = MutableLiveData<List<ProductData>?>()

    val productList: LiveData<List<ProductData>?>
        get() = products

    private val purchaseState = MutableLiveData<ProductRequest>()

    /** The purchase state a pay proxy reports for the page; no proxy reports one yet. */
    val state: LiveData<ProductRequest>
        get() = purchaseState

    /** Publishes the products every registered proxy holds for its own id. */
    fun bindProducts(request: ProductRequest) {
        products.value = ProductProxyManager.getProxies().flatMap { it.getProducts(it.getProxyId()) ?: emptyList() }
    }
}
