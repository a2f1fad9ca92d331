/*
 * Groups host, token and device name strings into one immutable value.
 */
package com.quavivo.app.model.webRequestModel

data class WebRequestBody(
    val host: String,
    val token: String,
    val deviceName: String
)
