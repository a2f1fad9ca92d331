/*
 * Immutable calendar entry; the class does not check its date strings, and all-day is a Boolean
 * here rather than an Int.
 */
package com.quavivo.app.model.transmitModel

data class CalenderSendBean(
    val endDate: String = "",
    val startDate: String = "",
    val description: String = "",
    val creationDate: String = "",
    val lastModifiedDate: String = "",
    val title: String = "",
    val isAllDay: Boolean = false,
    val urlPath: String = ""
)
