/*
 * Pairs a name with an id string, both non-nullable in Kotlin.
 */
package com.quavivo.app.model.serverResponseModel

data class ResponseWebBean(
    val name: String,
    val id: String
)
