/*
 * Wraps an optional list of ProductData in a parcelable BaseModel.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class ProductModel(var data: List<ProductData>? = null) : BaseModel()
