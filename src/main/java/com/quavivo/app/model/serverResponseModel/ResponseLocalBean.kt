/*
 * Wraps one localID string, a field that the album and music beans also carry.
 */
package com.quavivo.app.model.serverResponseModel

data class ResponseLocalBean(
    val localID: String
)
