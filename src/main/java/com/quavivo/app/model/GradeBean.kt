/*
 * Groups a string code and a message with a nested Data payload.
 */
package com.quavivo.app.model

data class GradeBean(
    val code: String,
    val data: Data,
    val msg: String
)
