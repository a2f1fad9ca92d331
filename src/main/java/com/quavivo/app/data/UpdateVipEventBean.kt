/*
 * Wraps a single StatusEnum value in an immutable data class with value equality.
 */
package com.quavivo.app.data

data class UpdateVipEventBean(
    val status: StatusEnum
)
