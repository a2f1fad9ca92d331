package unnamed

import android.app.AlertDialog
import com.ralbenex.accountservices.moudle.ProductData
import com.ralbenex.commonbase.base.act.BaseActivity

/**
 * Lets the user pick how to pay for a product: LeCard (pay method 1) or Stripe (pay method 2).
 * Backing out reports a cancel.
 */
class ChooseDialog(private val activity: BaseActivity) {

    private var productData: ProductData? = null
    private var onCancel: (() -> Unit)? = null
    private var onSelect: ((Int) -> Unit)? = null
    private var dialog: AlertDialog? = null

    fun setProductData(productData: ProductData) {
        this.productData = productData
    }

    fun setOnCancel(listener: () -> Unit) {
        onCancel = listener
    }

    fun setOnSelect(listener: (type: Int) -> Unit) {
        onSelect = listener
    }

    fun show() {
        val product = productData
        dialog = AlertDialog.Builder(activity)
            .setTitle(listOfNotNull(product?.subject, product?.title).joinToString("-"))
            .setItems(arrayOf("LeCard", "Stripe")) { _, which -> onSelect?.invoke(which + 1) }
            .setOnCancelListener { onCancel?.invoke() }
            .show()
    }
}
