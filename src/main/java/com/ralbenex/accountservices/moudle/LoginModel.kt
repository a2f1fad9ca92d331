/*
 * Parcelable login wrapper, protected by @Keep, holding optional LoginData that is null by
 * default.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class LoginModel(var data: LoginData? = null) : StringDataModel(1) {
}
