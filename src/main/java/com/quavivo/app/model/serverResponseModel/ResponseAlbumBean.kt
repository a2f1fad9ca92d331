/*
 * Carries an album's two string IDs, its title and an integer photo count.
 */
package com.quavivo.app.model.serverResponseModel

data class ResponseAlbumBean(
    val albumID: String,
    val title: String,
    val photoCount: Int,
    val localID: String
)
