/*
 * Carries a name and an ID string, with a size stored as a Long.
 */
package com.quavivo.app.model.serverResponseModel

data class ResponseApkBean(
    val name: String,
    val apkId: String,
    val size: Long
)
