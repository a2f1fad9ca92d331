/*
 * Holds one ESC value, which GradeBean nests as its data field.
 */
package com.quavivo.app.model

data class Data(
    val ESC: ESC
)
