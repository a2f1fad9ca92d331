/*
 * Carries title, artist, album name and localID, all as non-null strings.
 */
package com.quavivo.app.model.serverResponseModel

data class ResponseMusicBean(
    val title: String,
    val artist: String,
    val albumName: String,
    val localID: String
)
