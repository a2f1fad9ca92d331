/*
 * Immutable nested data classes: TrailTimes holds Controls plus two strings, and Controls holds
 * two flags, a FreeTrailTimes value and UpdateInformation.
 */
package com.quavivo.app.oss

data class TrailTimes(
    val controls: Controls,
    val msg: String,
    val version: String
) {
    data class Controls(
        val forceUpdate: Boolean,
        val freeTrailTimes: FreeTrailTimes,
        val updateInformation: UpdateInformation,
        val updateTrail: Boolean
    )

    data class FreeTrailTimes(
        val saveCountSave: Int
    )

    /**
     * Every field here, the version codes included, is a String, so nothing in this class parses
     * numbers.
     */
    data class UpdateInformation(
        val msgOfUpdate: String,
        val size: String,
        val updateTime: String,
        val versionCode_google: String,
        val versionCode_huawei: String,
        val versionCode_umeng: String,
        val versionName: String
    )
}
