/*
 * Parcelable BaseModel, protected by @Keep, wrapping optional MiSubData that is null unless
 * supplied.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class MiSubModel(var data: MiSubData? = null) : BaseModel() {
}
