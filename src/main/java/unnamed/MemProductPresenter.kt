package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import com.ralbenex.accountservices.R
import com.ralbenex.accountservices.moudle.ProductData

/**
 * The product cards of the module's own membership page, in the page's colours: the selected card
 * gets the select background.
 */
class MemProductPresenter(private val context: Context, data: MutableList<ProductData>) : ProductAdapter(data) {
    override fun W1(): Int = ContextCompat.getColor(context, R.color.bgas_mem_item_select_bg)
}
