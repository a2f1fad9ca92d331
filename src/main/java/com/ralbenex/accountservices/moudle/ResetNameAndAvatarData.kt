/*
 * Holds an optional user name and avatar value, parcelable, with data-class equality and copy.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import unnamed.BaseData

@Keep
@Parcelize
data class ResetNameAndAvatarData(var userName: String? = null, var userAvatar: String? = null) : BaseData(), Parcelable
