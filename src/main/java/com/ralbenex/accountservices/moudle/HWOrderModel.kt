/*
 * Parcelable BaseModel holding optional PayOrderData, null unless supplied; @Keep protects it from
 * shrinking.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class HWOrderModel(
    var data: PayOrderData? = null,
) : BaseModel() {}
