/*
 * Holds three nullable order and product identifiers. Data-class equality and copy compare all
 * three.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import unnamed.BaseData

@Keep
@Parcelize
data class MiSubData(
    var outTradeNo: String? = null,
    var orderNo: String? = null,
    var productId: String? = null
) : BaseData(), Parcelable {
}
