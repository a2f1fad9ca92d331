/*
 * Wraps an optional PayStatusData payload in a parcelable BaseModel.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class PayStatusModel(var data: PayStatusData? = null) : BaseModel()
