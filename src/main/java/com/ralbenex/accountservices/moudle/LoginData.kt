/*
 * Carries the login token and user profile strings, all nullable. Data-class equality and copy
 * cover all five fields.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import unnamed.BaseData

@Keep
@Parcelize
data class LoginData(
    var token: String? = null,
    var userName: String? = null,
    var userNo: String? = null,
    var userId: String? = null,
    var userAvatar: String? = null,
) : BaseData(), Parcelable
