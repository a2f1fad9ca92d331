/*
 * Keep-annotated data holder for one in-app product id.
 */
package com.ralbenex.accountservices

import androidx.annotation.Keep

@Keep
data class GoogleInAppProductBean(
    val productId: String,
)
