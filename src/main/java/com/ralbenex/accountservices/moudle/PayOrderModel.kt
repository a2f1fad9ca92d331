/*
 * Wraps an optional PayOrderData payload in a parcelable BaseModel.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class PayOrderModel(var data: PayOrderData? = null) : BaseModel()
