/*
 * Holds a list of Data records, each with three integer fields.
 */
package com.quavivo.app.oss

data class AdControl(
    val data: List<Data>
) {
    data class Data(
        val adType: Int,
        val id: Int,
        val minStartUpAd: Int
    )
}
