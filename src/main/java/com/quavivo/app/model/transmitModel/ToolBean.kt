/*
 * Holds an image resource id and a title, defaulting to zero and an empty title.
 */
package com.quavivo.app.model.transmitModel

data class ToolBean(val imageResId: Int = 0, val title: String = "")
