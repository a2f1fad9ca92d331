/*
 * Immutable calendar event value; every field has a default, so it can be built with no arguments.
 */
package com.quavivo.app.model.transmitModel

data class CalenderBean(
    val eventTitle: String = "",
    val description: String = "",
    val location: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val allDay: Int = 0
)
