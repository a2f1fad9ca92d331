package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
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

    /**
     * Has every registered proxy fetch its products and publishes them all; a proxy whose fetch
     * fails keeps the products it held.
     */
    fun bindProducts(request: ProductRequest) {
        viewModelScope.launch {
            products.value = ProductProxyManager.getProxies().flatMap {
                it.fetchProducts(ProductQuery(request.flags)).data ?: it.getProducts(it.getProxyId()) ?: emptyList()
            }
        }
    }
}
