/*
 * Holds subscription purchase fields for parcelling. Every field has a default, null or kind 0, so
 * the no-argument constructor builds an empty instance.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import unnamed.BaseData

@Keep
@Parcelize
data class HwSubscribeData(
    var purchaseToken: String? = null,
    var kind: Int = 0,
    var subscriptionId: String? = null,
    var developerPayload: String? = null,
    var productId: String? = null
) : BaseData(), Parcelable {

}
