/*
 * Wraps an optional ResetNameAndAvatarData payload in a parcelable BaseModel.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class ResetNameAndAvatarModel(var data: ResetNameAndAvatarData? = null) : BaseModel()
