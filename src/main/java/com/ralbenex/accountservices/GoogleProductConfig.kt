/*
 * Groups the subscription and in-app product entries; @Keep retains it under code shrinking.
 */
package com.ralbenex.accountservices

import androidx.annotation.Keep

@Keep
data class GoogleProductConfig(
    val subs: List<GoogleSubProductBean>,
    val inapps: List<GoogleInAppProductBean>
)
